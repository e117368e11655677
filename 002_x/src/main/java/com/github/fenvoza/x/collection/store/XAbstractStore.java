package com.github.fenvoza.x.collection.store;

import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;

import javax.annotation.Nonnull;

/**
 * Checks the index of get against size(), so subclasses only implement doGet for valid indices.
 *
 * @param <E> The type of the elements.
 */
public abstract class XAbstractStore<E> implements XStore<E> {
  @Nonnull
  @Override
  public E get(int index) throws StoreInvalidIndexException {
    // Valid indices are 0 to size()-1; for size 3, index 3 throws, and an empty store throws for
    // every index.
    if (index < 0 || index >= this.size()) {
      throw new StoreInvalidIndexException(index, this.size());
    }
    return this.doGet(index);
  }

  /**
   * Called by get with an index already checked to lie within 0..size()-1.
   */
  @Nonnull
  protected abstract E doGet(int index);
}
