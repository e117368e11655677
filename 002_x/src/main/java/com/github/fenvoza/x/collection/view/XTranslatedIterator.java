/*
 * Wraps a store iterator and converts each element with a function as next or previous returns it;
 * position queries and moves go straight to the wrapped iterator, so index matches its positions.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.store.XStoreIterator;

import java.util.function.Function;

import javax.annotation.Nonnull;

public class XTranslatedIterator<E, F> implements XStoreIterator<E> {
  private final XStoreIterator<F> parent;
  private final Function<F, E> translator;

  public XTranslatedIterator(@Nonnull XStoreIterator<F> parent, @Nonnull Function<F, E> translator) {
    this.parent = parent;
    this.translator = translator;
  }
  @Nonnull
  public Function<F, E> getTranslator() {
    return this.translator;
  }

  @Override
  public boolean hasNext() {
    return this.parent.hasNext();
  }

  @Override
  public boolean hasPrevious() {
    return this.parent.hasPrevious();
  }

  @Override
  public int index() {
    return this.parent.index();
  }
  @Nonnull
  @Override
  public E next() {
    // The translator runs on every call, so stepping back and forth over one element applies it
    // again each time.
    return this.getTranslator().apply(this.parent.next());
  }
  @Nonnull
  @Override
  public E previous() {
    return this.getTranslator().apply(this.parent.previous());
  }

  @Override
  public void toEnd() {
    this.parent.toEnd();
  }
}
