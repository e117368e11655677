/*
 * Keeps all the state of a logger that a subclass does not supply: whether it is active, which
 * levels are off, prefix, suffix, indentation, history and listeners. print reads all of it in one
 * pass. It returns false while inactive or for a disabled level; otherwise it builds the line,
 * writes and flushes it through the subclass writer, then records it and passes it to the
 * listeners. Indentation is a counter raised by pushTab, lowered by popTab and cleared by
 * resetTabbing, and it becomes tab chars only when a message is printed.
 */
package com.github.fenvoza.x.activity.logging;

import com.github.fenvoza.x.activity.logging.translator.TranslatorSet;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.EnumSet;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Implements everything of a {@link Logger} except its {@link #getWriter writer} and {@link #newOutputStream output
 * stream}: it starts activated with every {@link Level} enabled, and prints each message as prefix, tabs, translated
 * text and suffix.
 *
 * @see PersistentLogger
 */
public abstract class AbstractLogger implements Logger {
    /**
     * The levels that are currently disabled.
     */
    private final EnumSet<Level> disabledLevels = EnumSet.noneOf(Level.class);
    /**
     * Every printed message, kept while {@link #historyEnabled} is set.
     */
    private final XList<String> history = new XArrayList<>();
    /**
     * The listeners that receive every printed message.
     */
    private final XList<Consumer<String>> listeners = new XArrayList<>();
    private final String name;
    private final TranslatorSet translators = new TranslatorSet();
    /**
     * Deactivation mutes every level at once, independently of the per-level set.
     */
    private boolean activated = true;
    /**
     * Off by default, so messages are recorded only after setHistoryEnabled(true).
     */
    private boolean historyEnabled;
    private String prefix;
    private String suffix;
    private char tab = ' ';
    private int tabLength = 4;
    /**
     * Never negative: popTab stops at zero, and resetTabbing sets it back to zero.
     */
    private int tabsPushed;

    /**
     * Creates a logger named after its class.
     */
    public AbstractLogger() {
        this.name = getClass().getSimpleName();
    }

    /**
     * Creates a named logger.
     *
     * @param name
     *         The name of the logger.
     */
    public AbstractLogger(@Nonnull CharSequence name) {
        this.name = name.toString();
    }

    @Override
    public void activate() {
        activated = true;
    }

    @Override
    public void deactivate() {
        activated = false;
    }

    @Override
    public void disable(@Nonnull Level level) {
        disabledLevels.add(level);
    }

    @Override
    public void enable(@Nonnull Level level) {
        disabledLevels.remove(level);
    }

    @Nonnull
    @Override
    public XView<String> getHistory() {
        // Callers get the history wrapped in an XView, while getListeners hands out the live list
        // so listeners can be added to it.
        return new XBasicView<>(history);
    }

    @Nonnull
    @Override
    public XList<Consumer<String>> getListeners() {
        return listeners;
    }

    @Nonnull
    @Override
    public String getName() {
        return name;
    }

    @Nullable
    @Override
    public String getPrefix() {
        return prefix;
    }

    @Nullable
    @Override
    public String getSuffix() {
        return suffix;
    }

    @Override
    public char getTab() {
        return tab;
    }

    @Override
    public int getTabLength() {
        return tabLength;
    }

    @Override
    public int getTabsPushed() {
        return tabsPushed;
    }

    @Nonnull
    @Override
    public TranslatorSet getTranslators() {
        return translators;
    }

    @Override
    public boolean isActivated() {
        return activated;
    }

    @Override
    public boolean isEnabled(@Nonnull Level level) {
        return !disabledLevels.contains(level);
    }

    @Override
    public boolean isHistoryEnabled() {
        return historyEnabled;
    }

    @Override
    public void newLine() {
        try {
            // Writes only the line separator; history and listeners are left untouched.
            getWriter().newLine();
            getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public void popTab() {
        if (tabsPushed > 0) {
            tabsPushed--;
        }
    }

    @Override
    public boolean print(@Nonnull Level level, @Nullable Object object) {
        // A false return means nothing was written, recorded or sent to listeners.
        if (!isActivated() || !isEnabled(level)) {
            return false;
        }

        StringBuilder builder = new StringBuilder();
        if (hasPrefix()) {
            builder.append(prefix);
        }
        // The indent is tabsPushed times tabLength tab chars: two pushes with the default length 4
        // and the default char ' ' give eight spaces, and a tab length of zero or less gives none.
        for (int i = 0; i < tabsPushed * tabLength; i++) {
            builder.append(tab);
        }
        // print adds no line separator of its own; newLine writes one.
        builder.append(getTranslators().translate(object));
        if (hasSuffix()) {
            builder.append(suffix);
        }
        String message = builder.toString();

        try {
            // The writer buffers, so it is flushed at once to keep the output in order with other writes.
            getWriter().write(message);
            getWriter().flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // A failed write throws above, so a message reaches history and listeners only after it
        // has been written.
        if (historyEnabled) {
            history.add(message);
        }
        // An exception from one listener escapes print, and the listeners after it are not called.
        listeners.forEach(listener -> listener.accept(message));
        return true;
    }

    @Override
    public void pushTab() {
        tabsPushed++;
    }

    @Override
    public void resetTabbing() {
        tabsPushed = 0;
    }

    @Override
    public void setHistoryEnabled(boolean historyEnabled) {
        this.historyEnabled = historyEnabled;
    }

    @Override
    public void setPrefix(@Nullable CharSequence prefix) {
        this.prefix = prefix != null ? prefix.toString() : null;
    }

    @Override
    public void setSuffix(@Nullable CharSequence suffix) {
        this.suffix = suffix != null ? suffix.toString() : null;
    }

    @Override
    public void setTab(char tab) {
        this.tab = tab;
    }

    @Override
    public void setTabLength(int tabLength) {
        // Not checked; a negative length turns indentation off, because the loop in print then
        // never runs.
        this.tabLength = tabLength;
    }
}
