package com.github.fenvoza.x.collection.map.impl;

import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.tuple.Pair;
import com.github.fenvoza.x.collection.view.XTranslatedView;

import javax.annotation.Nonnull;

/**
 * Live, read-only view of the values of a store of pairs, in its order.
 *
 * @param <F> value type
 */
public class XValueView<F> extends XTranslatedView<F, Pair<?, F>> {
  /**
   * Any store of pairs works, not only a map; each value is read through getRight.
   */
  public XValueView(@Nonnull XStore<? extends Pair<?, F>> map) {
    // The store is only read, so viewing it through the wider element type is safe.
    super((XStore<Pair<?, F>>) map, Pair::getRight);
  }
}
