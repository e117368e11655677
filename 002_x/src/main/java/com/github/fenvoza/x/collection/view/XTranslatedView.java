/*
 * Shows a store through a conversion function: size comes from the parent, while get and iteration
 * convert parent elements on each access, with no cached results, so parent changes appear at
 * once.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.store.XStoreIterator;

import java.util.function.Function;

import javax.annotation.Nonnull;

public class XTranslatedView<E, F> extends XAbstractView<E> {
  protected final XStore<F> parent;
  private final Function<F, E> translator;

  public XTranslatedView(@Nonnull XStore<F> parent, @Nonnull Function<F, E> translator) {
    this.parent = parent;
    this.translator = translator;
  }
  @Nonnull
  public Function<F, E> getTranslator() {
    return this.translator;
  }
  @Nonnull
  @Override
  public XStoreIterator<E> iterator() {
    // Each iterator wraps a new parent iterator with the same function.
    return new XTranslatedIterator<>(this.parent.iterator(), this.getTranslator());
  }

  @Override
  public int size() {
    return this.parent.size();
  }

  @Nonnull
  @Override
  protected E doGet(int index) {
    return this.getTranslator().apply(this.parent.get(index));
  }
}
