/*
 * Narrows newInstance to return a view; a non-view result throws ClassCastException.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.store.XStore;

import javax.annotation.Nonnull;

public interface XView<E> extends XStore<E> {
  @Nonnull
  @Override
  default XView<E> newInstance() {
    return (XView<E>) XStore.super.newInstance();
  }
}
