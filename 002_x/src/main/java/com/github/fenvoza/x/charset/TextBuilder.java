package com.github.fenvoza.x.charset;

import com.github.fenvoza.x.charset.sequence.CharSet;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Mutable text built from appended items. A separator, when set, goes between two consecutive
 * items and never before the first one, so ':' with "01" and "02" gives "01:02".
 */
public class TextBuilder implements CharSequence {

    private final StringBuilder content = new StringBuilder();

    /**
     * False until the first item (or the first item after a new line), so no separator leads.
     */
    private boolean hasItem;

    private String separator;

    @Nonnull
    public TextBuilder append(char ch) {
        return append(String.valueOf(ch));
    }

    @Nonnull
    public TextBuilder append(@Nonnull char[] chars) {
        return append(String.valueOf(chars));
    }

    @Nonnull
    public TextBuilder append(@Nullable CharSequence sequence) {
        if (hasItem && separator != null) {
            content.append(separator);
        }
        // A null sequence appends "null" and still counts as an item.
        content.append(sequence);
        hasItem = true;
        return this;
    }

    /**
     * Appends every element as its own item; an empty iterable appends nothing.
     */
    @Nonnull
    public TextBuilder append(@Nonnull Iterable<?> items) {
        for (Object item : items) {
            // Each element goes through append(Object), so a null element becomes "null" and the
            // separator goes between elements, e.g. ',' with [1, 2] gives "1,2".
            append(item);
        }
        return this;
    }

    @Nonnull
    public TextBuilder append(@Nullable Object object) {
        return append(String.valueOf(object));
    }

    /**
     * Appends {@code ch} {@code count} times as one item.
     */
    @Nonnull
    public TextBuilder appendMany(char ch, int count) {
        // A negative count gives an empty array. That still counts as an item, so a set separator
        // is still appended.
        char[] chars = new char[Math.max(count, 0)];
        Arrays.fill(chars, ch);
        return append(chars);
    }

    /**
     * Returns a fresh array of exactly the current length.
     */
    @Nonnull
    public char[] array() {
        char[] chars = new char[content.length()];
        content.getChars(0, chars.length, chars, 0);
        return chars;
    }

    @Override
    public char charAt(int index) {
        return content.charAt(index);
    }

    /**
     * Returns the content as a new instance of {@code type}: String (or CharSequence),
     * StringBuilder, StringBuffer, TextBuilder or CharSet.
     *
     * @throws IllegalArgumentException for any other type.
     */
    @Nonnull
    public <E extends CharSequence> E get(@Nonnull Class<E> type) {
        // Matches String and CharSequence, the only types within the bound that a String can be
        // assigned to.
        if (type.isAssignableFrom(String.class)) {
            return type.cast(toString());
        } else if (type == StringBuilder.class) {
            return type.cast(new StringBuilder(content));
        } else if (type == StringBuffer.class) {
            return type.cast(new StringBuffer(content));
        } else if (type == TextBuilder.class) {
            // The copy holds the content as one item and has no separator set.
            return type.cast(new TextBuilder().append(content));
        } else if (type == CharSet.class) {
            return type.cast(new CharSet(array()));
        }
        throw new IllegalArgumentException("Unsupported text type " + type.getName());
    }

    @Override
    public int length() {
        return content.length();
    }

    /**
     * Appends the system line separator; the next item starts the line without a separator.
     */
    @Nonnull
    public TextBuilder newLine() {
        content.append(System.lineSeparator());
        hasItem = false;
        return this;
    }

    @Nonnull
    public TextBuilder setSeparator(char separator) {
        return setSeparator(String.valueOf(separator));
    }

    /**
     * Applies to the items appended from now on; null means no separator.
     */
    @Nonnull
    public TextBuilder setSeparator(@Nullable CharSequence separator) {
        this.separator = (separator != null ? separator.toString() : null);
        return this;
    }

    @Nonnull
    @Override
    public CharSequence subSequence(int start, int end) {
        // Returns a String copy, not a live view of the content.
        return content.substring(start, end);
    }

    @Nonnull
    @Override
    public String toString() {
        return content.toString();
    }

    /**
     * Returns the content and empties this builder; the separator is kept.
     */
    @Nonnull
    public String toStringAndClear() {
        String string = toString();
        content.setLength(0);
        hasItem = false;
        return string;
    }

}
