package com.github.fenvoza.x.charset.sequence;

import com.github.fenvoza.x.object.Base;

import javax.annotation.Nonnull;

/**
 * CharHolder is an implementation of {@link CharSequence} that has only a specific character to return at all times
 * when calling {@link CharSequence#charAt(int)} with an arbitrary integer.
 * <p>
 * This is a convenience class for ignoring the index during a process of iterating over a {@link CharSequence} and
 * instead using a fixed value.
 */
public class CharHolder extends Base implements CharSequence {
    /**
     * The only state is this one final character. It is fixed at construction.
     */
    private final char ch;

    /**
     * Constructs this {@link CharHolder} with the given {@code ch}.
     *
     * @param ch the character this {@link CharHolder} will hold.
     */
    public CharHolder(char ch) {
        this.ch = ch;
    }

    /**
     * {@inheritDoc}
     * <p>
     * The index of this method is ignored.
     */
    @Override
    public char charAt(int index) {
        // There is no bounds check. Any int, including negative values or values of 1 and up,
        // yields the held character, even though length() is 1.
        return get();
    }

    /**
     * Returns the character this {@link CharHolder} holds.
     *
     * @return the character this {@link CharHolder} holds.
     */
    public char get() {
        return ch;
    }

    /**
     * The length of this {@link CharHolder} is always one as it is only holding one character.
     *
     * @return the length of one.
     */
    @Override
    public int length() {
        return 1;
    }

    /**
     * {@inheritDoc}
     *
     * @throws IllegalArgumentException unless {@code startIndex} is {@code 0} and {@code endIndex} is {@code 1}
     */
    @SuppressWarnings ( "ConstantConditions" )
    @Nonnull
    @Override
    public CharSequence subSequence(int startIndex, int endIndex) {
        // the only valid subsequence is the whole holder, so the current instance is returned
        if (startIndex == 0 && endIndex == 1) return this;
        // Every other pair throws, including the empty ranges (0, 0) and (1, 1).
        throw new IllegalArgumentException("CharHolder has only one character");
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public String toString() {
        return String.valueOf(get());
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    protected Object[] stringValues() {
        // The held character is stored here as a boxed Character.
        return new Object[] {get()};
    }
}
