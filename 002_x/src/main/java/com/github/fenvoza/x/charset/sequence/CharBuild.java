package com.github.fenvoza.x.charset.sequence;

import com.github.fenvoza.x.charset.exception.CharsetException;
import com.github.fenvoza.x.math.random.XRandom;
import com.github.fenvoza.x.object.Base;
import com.github.fenvoza.x.util.iterator.BasicIterator;
import com.github.fenvoza.x.util.iterator.CharSequenceIterator;

import javax.annotation.Nonnull;

/**
 * CharBuild is an abstract implementation of {@link CharSequence} which builds and collects characters into a
 * sequence that is compatible to any {@link CharSequence}.
 */
public abstract class CharBuild extends Base implements CharSequence, Cloneable, Iterable<Character> {
    /**
     * {@inheritDoc}
     */
    @Override
    public char charAt(int index) {
        // The bounds are checked here so a bad index fails with this message before build() is
        // indexed; a negative index is reported before length() is computed.
        if (index < 0) throw new IndexOutOfBoundsException("Index cannnot be negative");
        if (index >= length()) throw new IndexOutOfBoundsException("Index must be lower than length");
        // Each call goes through build(), so per-character cost depends on how a subclass builds
        // its array.
        return build()[index];
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    public abstract CharBuild clone();

    /**
     * Whether this {@link CharBuild} contains the given {@code ch}.
     *
     * @param ch the character to check for existence in this {@link CharBuild}.
     *
     * @return whether this {@link CharBuild} contains the given {@code ch}.
     */
    public boolean contains(char ch) {
        // This relies on indexOf returning -1 only when the character is absent.
        return indexOf(ch) != -1;
    }

    /**
     * Returns the index of {@code ch} in this {@link CharBuild} or {@code -1} if {@code ch} is not contained in
     * this {@link CharBuild}.
     *
     * @param ch the character to check for index value.
     *
     * @return the index of {@code ch} in this {@link CharBuild} or {@code -1} if {@code ch} is not contained in
     *         this {@link CharBuild}.
     */
    public int indexOf(char ch) {
        // length() and charAt() are called on every pass, so each step may rebuild the array. The
        // first match wins.
        for (int index = 0; index < length(); index++)
            if (charAt(index) == ch)
                return index;

        return -1;
    }

    /**
     * Returns whether this {@link CharBuild} is empty (i.e. its length is {@code 0}).
     *
     * @return whether this {@link CharBuild} is empty.
     */
    public boolean isEmpty() {
        return length() == 0;
    }

    /**
     * Returns an iterator over all characters in this {@link CharBuild}.
     */
    @Nonnull
    @Override
    public BasicIterator<Character> iterator() {
        return new CharSequenceIterator(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int length() {
        // Subclasses that can count without building the array should override this. Otherwise
        // isEmpty(), charAt() and indexOf() all pay for a full build.
        return build().length;
    }

    /**
     * Returns a random character from this {@link CharBuild} by using the global instance of {@link XRandom}.
     * <p>
     * If the {@link CharBuild} is empty, an {@link CharsetException} will be thrown.
     *
     * @return a random character from this {@link CharBuild} by using the global instance of {@link XRandom}.
     *
     * @throws CharsetException if this {@link CharBuild} is empty.
     */
    public char random() throws CharsetException {
        // The empty check comes first, so a length of 0 is never passed as the bound to nextInt.
        if (isEmpty()) throw new CharsetException("CharBuild is empty");
        return charAt(XRandom.INSTANCE.nextInt(length()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    public String toString() {
        return new String(build());
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    protected Object[] stringValues() {
        return new Object[] {build()};
    }

    /**
     * This method builds the {@link CharBuild} to a character-array.
     * <p>
     * All subclasses need to implement this method.
     *
     * @return the built character-array that is represented by this {@link CharBuild}.
     */
    @Nonnull
    public abstract char[] build();
}
