/*
 * Exposes elements offset to offset+length-1 of an array as a store, reached by view index or
 * iterator; the array is kept by reference, not copied.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.util.XApi;
import com.github.fenvoza.x.util.iterator.ArrayIterator;
import com.github.fenvoza.x.worker.ArrayWorker;

import java.util.Objects;

import javax.annotation.Nonnull;

public class XArrayView<E> extends XAbstractView<E> {
  private final E[] data;
  private final int length;
  private final int offset;

  @SafeVarargs
  public XArrayView(@Nonnull E... data) {
    this(0, data.length, data);
  }

  @SafeVarargs
  public XArrayView(int offset, int length, @Nonnull E... data) {
    // Example: offset 1 and length 3 on a four-element array pass, since 1+3 <= 4; length 4 would
    // fail.
    XApi.require(offset >= 0 && length >= 0 && offset + length <= data.length, "Invalid offset/length");
    XApi.require(ArrayWorker.all(data, Objects::nonNull), "Array cannot have any null element");
    this.data = data;
    this.length = length;
    this.offset = offset;
  }
  @Nonnull
  @Override
  public ArrayIterator<E> iterator() {
    return new ArrayIterator<>(this.offset, this.length, this.data);
  }

  @Override
  public int size() {
    return this.length;
  }

  @Nonnull
  @Override
  protected E doGet(int index) {
    E value = this.data[this.offset + index];
    // The array can change after the constructor's null check; the message reports the view index,
    // not offset plus index.
    if (value == null) {
      throw new NullPointerException("Backing array contains null element at index " + index);
    }
    return value;
  }
}
