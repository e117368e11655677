package com.github.fenvoza.x.collection.map.impl;

import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.tuple.Pair;
import com.github.fenvoza.x.collection.view.XTranslatedView;

import javax.annotation.Nonnull;

/**
 * Live, read-only view of the keys of a store of pairs, in its order; duplicate keys show up once
 * per pair.
 *
 * @param <E> key type
 */
public class XKeyView<E> extends XTranslatedView<E, Pair<E, ?>> {
  /**
   * Any store of pairs works, not only a map; each key is read through getLeft.
   */
  public XKeyView(@Nonnull XStore<? extends Pair<E, ?>> map) {
    // The store is only read, so viewing it through the wider element type is safe.
    super((XStore<Pair<E, ?>>) map, Pair::getLeft);
  }
}
