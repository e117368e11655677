package com.github.fenvoza.x.collection.store;

import com.github.fenvoza.x.collection.util.BaseIterator;

import javax.annotation.Nonnull;

/**
 * Iterator over an {@link XStore} that can also walk backwards and report its position.
 *
 * @param <E> The type of the elements.
 */
public interface XStoreIterator<E> extends BaseIterator<E> {
  /**
   * Lets a walk run backwards; toEnd() followed by previous() visits the elements from the last
   * one on.
   */
  boolean hasPrevious();

  /**
   * Index of the element just returned by next(), counted from the start of the store; -1 before
   * the first call.
   */
  int index();

  @Nonnull
  E previous();

  /**
   * Moves past the last element, so hasNext() is false and the following previous() returns the
   * last element.
   */
  void toEnd();
}
