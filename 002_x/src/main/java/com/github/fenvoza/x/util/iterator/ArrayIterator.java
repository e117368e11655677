package com.github.fenvoza.x.util.iterator;

import com.github.fenvoza.x.collection.store.XStoreIterator;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

/**
 * Walks the window data[offset .. offset + length - 1] without copying it. The cursor sits between
 * elements, so previous() right after next() returns the same element; indices count from offset.
 *
 * @param <E> The type of the elements.
 */
public class ArrayIterator<E> implements XStoreIterator<E> {
  private final E[] data;
  private final int length;
  private final int offset;
  /**
   * Window index of the element the next call to next() returns.
   */
  private int cursor;

  @SafeVarargs
  public ArrayIterator(int offset, int length, @Nonnull E... data) {
    // The array is held without copying, and offset and length are not checked against it.
    this.data = data;
    this.length = length;
    this.offset = offset;
  }

  @Override
  public boolean hasNext() {
    // The cursor starts at 0, before the first element of the window.
    return this.cursor < this.length;
  }

  @Override
  public boolean hasPrevious() {
    return this.cursor > 0;
  }

  @Override
  public int index() {
    // This is -1 before the first next(); after next() it is the index of the element just
    // returned.
    return this.cursor - 1;
  }

  @Nonnull
  @Override
  public E next() {
    if (!this.hasNext()) {
      throw new NoSuchElementException();
    }
    // With offset 2, the first next() returns data[2] and index() then gives 0.
    return this.data[this.offset + this.cursor++];
  }

  @Nonnull
  @Override
  public E previous() {
    if (!this.hasPrevious()) {
      throw new NoSuchElementException();
    }
    return this.data[this.offset + --this.cursor];
  }

  @Override
  public void toEnd() {
    // After this call previous() returns the last element of the window.
    this.cursor = this.length;
  }
}
