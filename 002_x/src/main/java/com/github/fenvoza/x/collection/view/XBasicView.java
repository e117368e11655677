/*
 * Presents any XStore as a view by forwarding size, iteration and element access to it, so changes
 * in that store show through; the no-argument form wraps a new empty XArrayList.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.store.XStoreIterator;

import javax.annotation.Nonnull;

public class XBasicView<E> extends XAbstractView<E> {
  private final XStore<E> parent;

  public XBasicView() {
    this(new XArrayList<>());
  }

  public XBasicView(@Nonnull XStore<E> parent) {
    this.parent = parent;
  }
  @Nonnull
  @Override
  public XStoreIterator<E> iterator() {
    return this.parent.iterator();
  }

  @Override
  public int size() {
    return this.parent.size();
  }

  @Nonnull
  @Override
  protected E doGet(int index) {
    return this.parent.get(index);
  }
}
