package com.github.fenvoza.x.collection.interop;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.store.XStore;

import java.util.AbstractCollection;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Live {@link java.util.Collection} over a store: size, iteration and lookup go to the store each
 * time. Adding needs an {@link XList}; removing goes through the store's iterator, so it too works
 * only on lists.
 *
 * @param <E> The type of the elements.
 */
public class StoreAsCollection<E> extends AbstractCollection<E> {
  private final XStore<E> store;

  public StoreAsCollection(@Nonnull XStore<E> store) {
    this.store = store;
  }

  @Override
  public boolean add(E object) {
    if (this.store instanceof XList) {
      return ((XList<E>) this.store).add(object);
    }
    throw new UnsupportedOperationException("Store is not a list");
  }

  @Override
  public boolean contains(Object object) {
    // noinspection unchecked
    return this.store.contains((E) object);
  }

  @Nonnull
  @Override
  public Iterator<E> iterator() {
    return this.store.iterator();
  }

  @Override
  public int size() {
    return this.store.size();
  }
}
