package com.github.fenvoza.x.charset.sequence;

import javax.annotation.Nonnull;

/**
 * CharRange consists of all characters that are in the range between a given {@code start} and a given
 * {@code end}, or of all characters outside of that range if it is negated.
 * <p>
 * A {@link CharRange}'s size may be up to 2^16. The characters are not stored; they are computed from the
 * {@code start} and {@code end} characters that describe the range.
 *
 * @see CharBuild
 */
public class CharRange extends CharBuild {
    private final char    end;
    private final boolean negated;
    private final char    start;

    /**
     * Constructs this {@link CharRange} with the given {@code start} and {@code end}.
     *
     * @param start   the range's start character.
     * @param end     the range's end character.
     * @param negated whether this {@link CharRange} is implemented as negated or not.
     */
    private CharRange(char start, char end, boolean negated) {
        if (start > end) {
            char old = start;
            start = end;
            end = old;
        }
        this.end = end;
        this.negated = negated;
        this.start = start;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings ( "ConstantConditions" )
    @Nonnull
    public char[] build() {
        char[] array = new char[length()];
        for (int index = 0; index < array.length; index++)
            array[index] = charAt(index);

        return array;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public char charAt(int index) {
        if (index < 0) throw new IndexOutOfBoundsException("Index cannnot be negative");
        if (index >= length()) throw new IndexOutOfBoundsException("Index must be lower than length");
        if (isNegated())
            return (char) (index < getStart()
                           ? index
                           : (index + (getEnd() - getStart() + 1)));
        return (char) (getStart() + index);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @SuppressWarnings ( "ConstantConditions" )
    @Nonnull
    public CharRange clone() {
        return new CharRange(getStart(), getEnd(), isNegated());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean contains(char ch) {
        return (ch >= getStart() && ch <= getEnd()) != isNegated();
    }

    /**
     * Whether every character described by the given {@code range} is also described by this {@link CharRange}.
     *
     * @param range the range to check.
     *
     * @return whether this {@link CharRange} contains the given {@code range}.
     */
    public boolean contains(@Nonnull CharRange range) {
        if (isNegated())
            if (range.isNegated())
                return getStart() >= range.getStart() && getEnd() <= range.getEnd();
            else
                return range.getEnd() < getStart() || range.getStart() > getEnd();
        else
            if (range.isNegated())
                return (range.getStart() == '\u0000' || getStart() == '\u0000' && getEnd() >= range.getStart() - 1)
                       && (range.getEnd() == '\uFFFF' || getEnd() == '\uFFFF' && getStart() <= range.getEnd() + 1);
            else
                return getStart() <= range.getStart() && getEnd() >= range.getEnd();
    }

    /**
     * Returns the end of this {@link CharRange} (inclusive).
     * <p>
     * For example, the end of the {@link CharRange} from {@code 1} to {@code 252} will be {@code '\u00FC'}.
     *
     * @return the end of this {@link CharRange} (inclusive).
     */
    public char getEnd() {
        return end;
    }

    /**
     * Returns the start of this {@link CharRange} (inclusive).
     * <p>
     * For example, the start of the {@link CharRange} from {@code 1} to {@code 252} will be {@code '\u0001'}.
     *
     * @return the start of this {@link CharRange} (inclusive).
     */
    public char getStart() {
        return start;
    }

    /**
     * Returns whether this {@link CharRange} describes the characters outside of the range between the {@code start}
     * and {@code end}.
     * <p>
     * For example, if a negated {@code CharRange} exists with the start {@code 2} and the end {@code 252},
     * this {@link CharRange} would describe every character before {@code 2} AND every character after
     * {@code '\u00FC'}. (Because every character between {@code 2} and {@code 252} is omitted to be described by this
     * {@link CharRange}).
     * <p>
     * Changing this is not possible as the instance is meant to be unchangeable. Create a new instance instead.
     *
     * @return whether this {@link CharRange} is negated.
     */
    @SuppressWarnings ( { "SameReturnValue", "BooleanMethodIsAlwaysInverted" } )
    public boolean isNegated() {
        return negated;
    }

    /**
     * {@inheritDoc}
     * <p>
     * If <b>negated</b> is {@code true}, the length of this {@link CharRange} is always {@code 65536} minus
     * the length of this {@link CharRange} as a non-negated instance.
     */
    @Override
    public int length() {
        int length = (getEnd() - getStart()) + 1;
        if (isNegated()) return 65536 - length;
        return length;
    }

    /**
     * {@inheritDoc}
     * <p>
     * The new range goes from {@code start + startIndex} to {@code start + endIndex - 1} and keeps the negation of
     * this {@link CharRange}. Equal indices give an empty range, the negation of every character.
     *
     * @param startIndex the new start index (inclusive).
     * @param endIndex   the new end index (exclusive).
     */
    @Nonnull
    @Override
    @SuppressWarnings ( "ConstantConditions" )
    public CharRange subSequence(int startIndex, int endIndex) {
        if (startIndex == endIndex) return ofNot(0, 0xFFFF);
        return new CharRange((char) (getStart() + startIndex), (char) (getStart() + endIndex - 1), isNegated());
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    @SuppressWarnings ( "ConstantConditions" )
    protected Object[] stringValues() {
        return new Object[] {getEnd(), getStart(), isNegated()};
    }

    /**
     * Constructs a new {@link CharRange} from one character to the same character. A range that consists of only one
     * character.
     *
     * @param ch the range's only character.
     *
     * @return a {@link CharRange} composed of only one character.
     */
    @Nonnull
    public static CharRange of(char ch) {
        return of(ch, ch);
    }

    /**
     * Constructs a new {@link CharRange} from {@code start} to {@code end}.
     * <p>
     * The values of {@code start} and {@code end} are cast to a {@code char} to really only use the characters which
     * values are between {@code Character#MIN_VALUE} and {@code Character#MAX_VALUE}.
     *
     * @param start the range's start character (as int value).
     * @param end   the range's end character (as int value).
     *
     * @return the constructed {@link CharRange}.
     */
    @Nonnull
    public static CharRange of(int start, int end) {
        return new CharRange((char) start, (char) end, false);
    }

    /**
     * Constructs a new {@code negated} {@link CharRange} from one character to the same character. A
     * negated range that excludes only one character.
     *
     * @param ch the range's only character to exclude.
     *
     * @return a {@link CharRange} that excludes only one character.
     */
    @Nonnull
    public static CharRange ofNot(char ch) {
        return ofNot(ch, ch);
    }

    /**
     * Constructs a new {@code negated} {@link CharRange} from {@code start} to {@code end}.
     * <p>
     * The values of {@code start} and {@code end} are cast to a {@code char} to really only use the characters which
     * values are between {@code Character#MIN_VALUE} and {@code Character#MAX_VALUE}.
     *
     * @param start the range's start character (as int value) to exclude.
     * @param end   the range's end character (as int value) to exclude.
     *
     * @return the constructed {@link CharRange}.
     */
    @Nonnull
    public static CharRange ofNot(int start, int end) {
        return new CharRange((char) start, (char) end, true);
    }
}
