package com.github.fenvoza.x.activity.logging;

import com.github.fenvoza.x.activity.logging.translator.TranslatorSet;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.stream.TextWriter;
import com.github.fenvoza.x.lang.Nameable;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.worker.StringWorker;

import java.io.PrintStream;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Specifies a logger that can interact with streams like the {@link System#out} and {@link System#err}.
 *
 * <p>
 * It is capable of calling events whenever a message was generated.
 * <p>
 * It is capable of leveling message by using the {@link Level Level Parameter} found in all {@code print} methods.
 * <p>
 * It contains methods that can recreate the same functionality of the {@code print} methods, but aliases them for
 * {@link Level#DEBUG Debugging}, or {@link Level#WARN Warning}.
 * <p>
 * It has the ability to disable/enable specific {@link Level levels} so they aren't processed.
 *
 * @see PersistentLogger
 * @see XLogger
 */
public interface Logger extends LocalResource, Nameable {
    /**
     * Activates this logger.
     */
    void activate();

    /**
     * Deactivates this logger.
     */
    void deactivate();

    /**
     * The methods signature, just like {@link #print(Object)}, except that {@link Level#DEBUG DEBUG} is enforced.
     *
     * @see #print(Object)
     */
    default boolean debug(@Nullable Object object) {
        // Uses print, not println, so no newline follows; use debugln for a full line.
        return print(Level.DEBUG, object);
    }

    /**
     * The methods signature, just like {@link #printf(CharSequence, Object...)}, except that {@link Level#DEBUG DEBUG} is enforced
     *
     * @see #printf(CharSequence, Object...)
     */
    default boolean debugf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printf(Level.DEBUG, format, content);
    }

    /**
     * The methods signature, just like {@link #printfln(CharSequence, Object...)}, except that {@link Level#DEBUG DEBUG} is enforced
     *
     * @see #printfln(CharSequence, Object...)
     */
    default boolean debugfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printfln(Level.DEBUG, format, content);
    }

    /**
     * The methods signature, just like {@link #println(Object)}, except that {@link Level#DEBUG DEBUG} is enforced.
     *
     * @see #println(Object)
     */
    default boolean debugln(@Nullable Object object) {
        return println(Level.DEBUG, object);
    }

    /**
     * Disables the specified {@link Level} so it isn't processed.
     *
     * @param level
     *         The level which is being disabled.
     */
    void disable(@Nonnull Level level);

    /**
     * The methods signature, just like {@link #disable}, except that a set of {@link Level Levels} can be provided.
     *
     * @param levels
     *         The list of levels which are being disabled.
     * @see #disable
     */
    default void disableAll(@Nonnull Iterable<Level> levels) {
        // Levels are disabled one at a time in iteration order; an empty iterable changes nothing,
        // and a null element reaches disable unchecked.
        levels.forEach(this::disable);
    }

    /**
     * The methods signature, just like {@link #disable}, except that a set of {@link Level Levels} can be provided.
     *
     * @param levels
     *         The levels which are being disabled.
     * @see #disable
     */
    default void disableAll(@Nonnull Level... levels) {
        // An empty varargs array is a no-op, and a level given twice is simply disabled twice.
        for (Level level : levels) {
            disable(level);
        }
    }

    /**
     * Enables the specified {@link Level} as processable.
     *
     * @param level
     *         The level which is being enabled.
     */
    void enable(@Nonnull Level level);

    /**
     * The methods signature, just like {@link #enable}, except that a set of {@link Level Levels} can be provided.
     *
     * @param levels
     *         The list of levels which are being enabled.
     * @see #enable
     */
    default void enableAll(@Nonnull Iterable<Level> levels) {
        // Enables each level in iteration order through the single-level method, so overriding
        // enable also changes this bulk form.
        levels.forEach(this::enable);
    }

    /**
     * The methods signature, just like {@link #enable}, except that a set of {@link Level Levels} can be provided.
     *
     * @param levels
     *         The levels which are being enabled.
     * @see #enable
     */
    default void enableAll(@Nonnull Level... levels) {
        // An empty array enables nothing, and repeated levels just call enable again.
        for (Level level : levels) {
            enable(level);
        }
    }

    /**
     * Holds the recorded history of printed logs, which is filled only while isHistoryEnabled is
     * true.
     */
    @Nonnull
    XView<String> getHistory();

    /**
     * Gets the full list of {@link Consumer Consumer Listener} that are attached to
     * the {@link Logger Logger Instance}.
     *
     * @return List of consumers.
     */
    @Nonnull
    XList<Consumer<String>> getListeners();

    /**
     * Gets the prefix character sequence, which is a sequence of characters that start every print request.
     *
     * @return The prefix character sequence.
     * @see #hasPrefix()
     */
    @Nullable
    String getPrefix();

    /**
     * Gets the suffix character sequence, which is a sequence of characters that end every print request.
     *
     * @return The suffix character sequence.
     * @see #hasSuffix()
     */
    @Nullable
    String getSuffix();

    /**
     * Gets the character that {@link #pushTab} appends.
     *
     * @return The character that is appended.
     */
    char getTab();

    /**
     * Gets the length that {@link #pushTab} repeats the tab character.
     *
     * @return The length that is repeated.
     * @see #getTab
     */
    int getTabLength();

    /**
     * Gets the amount of tabs that have been pushed.
     *
     * @return The amount of tabs that have been pushed.
     */
    int getTabsPushed();

    /**
     * Gets the set of translators that can process any given Object into a String for printing.
     *
     * @return The set of Translators.
     */
    @Nonnull
    TranslatorSet getTranslators();

    /**
     * Gets the writer that handles any incoming {@link #print} requests.
     *
     * @return The writer that is handling incoming requests.
     */
    @Nonnull
    TextWriter getWriter();

    /**
     * Evaluates whether or not a prefix has been set.
     *
     * @return {@code true} if there's a prefix, otherwise {@code false}
     * @see #getPrefix()
     */
    default boolean hasPrefix() {
        // A prefix set to an empty string still counts as present; only null means none.
        return getPrefix() != null;
    }

    /**
     * Evaluates whether or not a suffix has been set.
     *
     * @return {@code true} if there's a suffix, otherwise {@code false}
     * @see #getSuffix()
     */
    default boolean hasSuffix() {
        // As with hasPrefix, only null means no suffix, so an empty suffix still reports true.
        return getSuffix() != null;
    }

    /**
     * The methods signature, just like {@link #println(Object)}, except that {@link Level#INTERNAL INTERNAL} is enforced.
     *
     * @see #println(Object)
     */
    default boolean internal(@Nullable Object object) {
        // Unlike debug and warn, this alias ends the line, since it goes through println rather
        // than print.
        return println(Level.INTERNAL, object);
    }

    /**
     * Evaluates whether or not this specific Logger is activated.
     *
     * @return {@code true} if it's activated, otherwise {@code false}.
     */
    boolean isActivated();

    /**
     * Evaluates whether or not the {@link Level} is processable, by its state of being enabled.
     *
     * @return {@code true} if it's processable, otherwise {@code false}.
     */
    boolean isEnabled(@Nonnull Level level);

    /**
     * Evaluates whether the recording of history is enabled.
     *
     * @return {@code true} if it is recording history, otherwise {@code false}.
     */
    boolean isHistoryEnabled();

    /**
     * Processes a newline character.
     */
    void newLine();

    /**
     * Gets a {@link PrintStream} for the output of this logger.
     *
     * @return The print stream.
     */
    @Override
    @Nonnull
    PrintStream newOutputStream();

    /**
     * Reduces {@link #getTabsPushed()} by one, until it's zero.
     *
     * @see #pushTab()
     * @see #resetTabbing()
     */
    void popTab();

    /**
     * The methods signature, just like {@link #print(Level, Object)}, except that {@link Level#INFO Information} is enforced.
     *
     * @see #print(Level, Object)
     */
    default boolean print(@Nullable Object object) {
        // INFO is the level used whenever a caller gives none.
        return print(Level.INFO, object);
    }

    /**
     * Prints the content in the form of {@link #getTranslators Translated String}, any other form is printed with
     * {@code toString()}.
     * <p>
     * A string cannot be null, otherwise it prints out "null".
     * <p>
     * A null object isn't transformed.
     * <p>
     * Returns a Boolean that represents the processing of the printing request was successful or not.
     *
     * @param level
     *         The level which is used for processing the printing request of the content.
     * @param object
     *         Informational content to be printed.
     *
     * @return {@code true} if it wasn't cancelled, {@code false} if it was cancelled.
     */
    boolean print(@Nonnull Level level, @Nullable Object object);

    /**
     * The methods signature, just like {@link #printf(Level, CharSequence, Object...)}, except that {@link Level#INFO
     * Information} is enforced.
     *
     * @see #printf(Level, CharSequence, Object...)
     */
    default boolean printf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printf(Level.INFO, format, content);
    }

    /**
     * The methods signature, just like {@link #print(Level, Object)}, except that formatting is enforced.
     *
     * @param level
     *         The Level which is used for processing the printing request of the content.
     * @param format
     *         The CharSequence to format the content.
     * @param content
     *         The arguments for formatting the CharSequence.
     *
     * @return {@code true} if it wasn't cancelled, {@code false} if it was cancellled.
     */
    default boolean printf(@Nonnull Level level, @Nonnull CharSequence format, @Nonnull Object... content) {
        // Formatting happens before the level check inside print, so the cost of
        // StringWorker.format is paid even when the level is disabled.
        return print(level, StringWorker.format(format, content));
    }

    /**
     * The methods signature, just like {@link #printfln(Level, CharSequence, Object...)}
     * except that {@link Level#INFO Information} is enforced.
     *
     * @see #printfln(Level, CharSequence, Object...)
     */
    default boolean printfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printfln(Level.INFO, format, content);
    }

    /**
     * The methods signature, just like {@link #println(Level, Object)}, except that formatting is enforced.
     *
     * @param level
     *         The Level which is used for processing the printing request of the content.
     * @param format
     *         The CharSequence to format the content.
     * @param content
     *         The arguments for formatting the CharSequence.
     *
     * @return {@code true} if it wasn't cancelled, {@code false} if it was cancellled.
     */
    default boolean printfln(@Nonnull Level level, @Nonnull CharSequence format, @Nonnull Object... content) {
        // Same rule as println: a false from printf skips newLine, and the false is passed back so
        // callers can see the message was dropped.
        if (printf(level, format, content)) {
            newLine();
            return true;
        }

        return false;
    }

    /**
     * The methods signature, just like {@link #println(Level, Object)}, except that {@link Level#INFO Information} is
     * enforced.
     *
     * @see #println(Level, Object)
     */
    default boolean println(@Nullable Object object) {
        return println(Level.INFO, object);
    }

    /**
     * The methods signature, just like {@link #print(Level, Object)}, except that a {@link #newLine()} is called automatically.
     *
     * @param level
     *         The Level which is used for processing the printing request of the content.
     * @param object
     *         Informational content to be printed.
     *
     * @return {@code true} if it wasn't cancelled, {@code false} if it was cancelled.
     *
     * @see #print(Level, Object)
     * @see #newLine()
     */
    default boolean println(@Nonnull Level level, @Nullable Object object) {
        // The newline is written only when print reports success, so a cancelled or disabled
        // message leaves no stray blank line behind.
        if (print(level, object)) {
            newLine();
            return true;
        }

        return false;
    }

    /**
     * Adds a one to {@link #getTabsPushed()}.
     *
     * @see #popTab()
     * @see #resetTabbing()
     */
    void pushTab();

    /**
     * Sets the {@link #getTabsPushed()} back to zero.
     */
    void resetTabbing();

    /**
     * Sets whether this logger should make a history of all the printed logs.
     *
     * @param historyEnabled
     *         {@code true} if it should start recording,
     *         {@code false} otherwise.
     *
     * @see #isHistoryEnabled()
     */
    void setHistoryEnabled(boolean historyEnabled);

    /**
     * Sets the prefix character sequence.
     *
     * @param prefix
     *         The prefix character sequence. Can be {@code null} for no prefix.
     *
     * @see #getPrefix()
     */
    void setPrefix(@Nullable CharSequence prefix);

    /**
     * Sets the suffix character sequence.
     *
     * @param suffix
     *         The suffix character sequence. Can be {@code null} for no suffix.
     *
     * @see #getSuffix()
     */
    void setSuffix(@Nullable CharSequence suffix);

    /**
     * Sets the character that {@link #pushTab} appends.
     *
     * @param tab
     *         The character that should be appended.
     *
     * @see #getTab()
     */
    void setTab(char tab);

    /**
     * Sets the length that {@link #pushTab} outputs the {@link #getTab tab character}.
     *
     * @param tabLength
     *         The length that should be used to repeat the tab character.
     *
     * @see #getTabLength()
     */
    void setTabLength(int tabLength);

    /**
     * The methods signature, just like {@link #print(Object)}, except that {@link Level#WARN WARNING} is enforced.
     *
     * @see #print(Object)
     */
    default boolean warn(@Nullable Object object) {
        return print(Level.WARN, object);
    }

    /**
     * The methods signature, just like {@link #printf(CharSequence, Object...)}, except that {@link Level#WARN WARNING}
     * is enforced
     *
     * @see #printf(CharSequence, Object...)
     */
    default boolean warnf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printf(Level.WARN, format, content);
    }

    /**
     * The methods signature, just like {@link #printfln(CharSequence, Object...)}, except that {@link Level#WARN
     * WARNING} is enforced
     *
     * @see #printfln(CharSequence, Object...)
     */
    default boolean warnfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return printfln(Level.WARN, format, content);
    }

    /**
     * The methods signature, just like {@link #println(Object)}, except that {@link Level#WARN WARNING} is enforced.
     *
     * @see #println(Object)
     */
    default boolean warnln(@Nullable Object object) {
        return println(Level.WARN, object);
    }
}
