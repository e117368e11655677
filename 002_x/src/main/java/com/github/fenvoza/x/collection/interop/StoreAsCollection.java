package com.github.fenvoza.x.collection.interop;

import com.github.fenvoza.x.collection.store.XStore;

import java.util.AbstractCollection;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Live {@link java.util.Collection} over a store: size and iteration go to the store each time.
 *
 * @param <E> The type of the elements.
 */
public class StoreAsCollection<E> extends AbstractCollection<E> {
  /**
   * Nothing is copied; the store is held and asked again on every call.
   */
  private final XStore<E> store;

  public StoreAsCollection(@Nonnull XStore<E> store) {
    this.store = store;
  }

  @Nonnull
  @Override
  public Iterator<E> iterator() {
    return this.store.iterator();
  }

  @Override
  public int size() {
    // contains, toArray and the other read methods of AbstractCollection are built on iterator()
    // and size(), so they see the store as it is at the time of the call.
    return this.store.size();
  }
}
