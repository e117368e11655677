/*
 * Exposes the DEFAULT logger through static methods that each forward their arguments to it and
 * return its result unchanged. DEFAULT is built once, at class initialization, as a named
 * PersistentLogger over System.out. ERROR wraps System.err under the same name, but callers reach
 * it only through the field, because no static method here forwards to it. Enabled levels, tab
 * depth, prefix, suffix and history all live in DEFAULT. Every caller of these methods therefore
 * shares that state, so a change made through one call, such as setPrefix, shows up in all later
 * output from any caller.
 */
package com.github.fenvoza.x.activity.logging;

import com.github.fenvoza.x.activity.logging.translator.TranslatorSet;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.stream.TextWriter;

import java.io.PrintStream;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Gives simple static access to the {@link #DEFAULT} logger, and holds the {@link #ERROR} logger.
 *
 * @see Logger
 */
public class XLogger {
    /**
     * Default {@link Logger} writing to the {@link System#out} stream.
     */
    public static final Logger DEFAULT = new PersistentLogger("ShuraX", System.out);
    /**
     * Default {@link Logger} writing to the {@link System#err} stream.
     */
    public static final Logger ERROR   = new PersistentLogger("ShuraX", System.err);

    /**
     * Activation affects DEFAULT only; ERROR keeps its own activation state and must be activated
     * through the field itself.
     */
    public static void activate() {
        DEFAULT.activate();
    }

    public static void deactivate() {
        DEFAULT.deactivate();
    }

    /**
     * Returns DEFAULT's result, which under the Logger contract is false when the request was
     * cancelled.
     */
    public static boolean debug(@Nullable Object object) {
        return DEFAULT.debug(object);
    }

    public static boolean debugf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.debugf(format, content);
    }

    /**
     * Under Logger's default printfln, the trailing newline is written only when the formatted
     * print was not cancelled, so a cancelled request leaves no stray line break.
     */
    public static boolean debugfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.debugfln(format, content);
    }

    public static boolean debugln(@Nullable Object object) {
        return DEFAULT.debugln(object);
    }

    public static void disable(@Nonnull Level level) {
        DEFAULT.disable(level);
    }

    /**
     * Under Logger's defaults, each level is passed to disable one at a time, so an empty iterable
     * changes nothing.
     */
    public static void disableAll(@Nonnull Iterable<Level> levels) {
        DEFAULT.disableAll(levels);
    }

    public static void disableAll(@Nonnull Level... levels) {
        DEFAULT.disableAll(levels);
    }

    public static void enable(@Nonnull Level level) {
        DEFAULT.enable(level);
    }

    public static void enableAll(@Nonnull Iterable<Level> levels) {
        DEFAULT.enableAll(levels);
    }

    public static void enableAll(@Nonnull Level... levels) {
        DEFAULT.enableAll(levels);
    }

    @Nonnull
    public static XView<String> getHistory() {
        return DEFAULT.getHistory();
    }

    @Nonnull
    public static XList<Consumer<String>> getListeners() {
        return DEFAULT.getListeners();
    }

    @Nullable
    public static String getPrefix() {
        return DEFAULT.getPrefix();
    }

    @Nullable
    public static String getSuffix() {
        return DEFAULT.getSuffix();
    }

    public static char getTab() {
        return DEFAULT.getTab();
    }

    public static int getTabLength() {
        return DEFAULT.getTabLength();
    }

    /**
     * The count is shared by every caller: pushTab raises it by one, popTab lowers it by one, and
     * resetTabbing sets it back to zero.
     */
    public static int getTabsPushed() {
        return DEFAULT.getTabsPushed();
    }

    @Nonnull
    public static TranslatorSet getTranslators() {
        return DEFAULT.getTranslators();
    }

    @Nonnull
    public static TextWriter getWriter() {
        return DEFAULT.getWriter();
    }

    public static boolean hasPrefix() {
        return DEFAULT.hasPrefix();
    }

    public static boolean hasSuffix() {
        return DEFAULT.hasSuffix();
    }

    public static boolean internal(@Nullable Object object) {
        return DEFAULT.internal(object);
    }

    public static boolean isActivated() {
        return DEFAULT.isActivated();
    }

    public static boolean isEnabled(@Nonnull Level level) {
        return DEFAULT.isEnabled(level);
    }

    public static boolean isHistoryEnabled() {
        return DEFAULT.isHistoryEnabled();
    }

    public static void newLine() {
        DEFAULT.newLine();
    }

    /**
     * For this PersistentLogger, the call hands back the stored System.out itself rather than a
     * fresh stream, so closing the result closes System.out for everyone.
     */
    @Nonnull
    public static PrintStream newOutputStream() {
        return DEFAULT.newOutputStream();
    }

    /**
     * Under the Logger contract, popping stops at zero, so extra pops leave the count at zero
     * instead of going negative.
     */
    public static void popTab() {
        DEFAULT.popTab();
    }

    /**
     * The one-argument form prints at INFO level under Logger's defaults.
     */
    public static boolean print(@Nullable Object object) {
        return DEFAULT.print(object);
    }

    public static boolean print(@Nonnull Level level, @Nullable Object object) {
        return DEFAULT.print(level, object);
    }

    public static boolean printf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.printf(format, content);
    }

    public static boolean printf(@Nonnull Level level, @Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.printf(level, format, content);
    }

    public static boolean printfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.printfln(format, content);
    }

    public static boolean printfln(@Nonnull Level level, @Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.printfln(level, format, content);
    }

    /**
     * Under Logger's default println, the newline follows only when print succeeds; otherwise the
     * call returns false and writes nothing more.
     */
    public static boolean println(@Nonnull Level level, @Nullable Object object) {
        return DEFAULT.println(level, object);
    }

    public static boolean println(@Nullable Object object) {
        return DEFAULT.println(object);
    }

    public static void pushTab() {
        DEFAULT.pushTab();
    }

    public static void resetTabbing() {
        DEFAULT.resetTabbing();
    }

    public static void setHistoryEnabled(boolean historyEnabled) {
        DEFAULT.setHistoryEnabled(historyEnabled);
    }

    /**
     * Passing null clears the prefix, after which hasPrefix returns false.
     */
    public static void setPrefix(@Nullable CharSequence prefix) {
        DEFAULT.setPrefix(prefix);
    }

    public static void setSuffix(@Nullable CharSequence suffix) {
        DEFAULT.setSuffix(suffix);
    }

    public static void setTab(char tab) {
        DEFAULT.setTab(tab);
    }

    /**
     * Sets how many times the tab character is repeated for each pushed tab.
     */
    public static void setTabLength(int tabLength) {
        DEFAULT.setTabLength(tabLength);
    }

    public static boolean warn(@Nullable Object object) {
        return DEFAULT.warn(object);
    }

    public static boolean warnf(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.warnf(format, content);
    }

    public static boolean warnfln(@Nonnull CharSequence format, @Nonnull Object... content) {
        return DEFAULT.warnfln(format, content);
    }

    /**
     * Prints at WARN followed by a newline on DEFAULT, so the message goes to System.out, not to
     * ERROR's System.err.
     */
    public static boolean warnln(@Nullable Object object) {
        return DEFAULT.warnln(object);
    }
}
