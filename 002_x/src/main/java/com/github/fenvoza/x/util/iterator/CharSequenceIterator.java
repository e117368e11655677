package com.github.fenvoza.x.util.iterator;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

/**
 * Iterates the characters of a {@link CharSequence}. The length is read once, when the iterator is made.
 */
public class CharSequenceIterator implements BasicIterator<Character> {
  private final CharSequence sequence;
  private final int length;
  private int index;

  public CharSequenceIterator(@Nonnull CharSequence sequence) {
    this.sequence = sequence;
    // If the sequence later shrinks, charAt past its new end throws IndexOutOfBoundsException.
    this.length = sequence.length();
  }

  @Override
  public boolean hasNext() {
    return this.index < this.length;
  }

  @Nonnull
  @Override
  public Character next() {
    if (!this.hasNext()) {
      throw new NoSuchElementException();
    }
    return this.sequence.charAt(this.index++);
  }
}
