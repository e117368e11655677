/*
 * Builds a view over a new XArrayList filled from the given array or iterable, or an empty one,
 * through XBasicView's forwarding.
 */
package com.github.fenvoza.x.collection.view;

import com.github.fenvoza.x.collection.list.impl.XArrayList;

import javax.annotation.Nonnull;

public class XSnapshotView<E> extends XBasicView<E> {

  public XSnapshotView() {
    super();
  }

  @SafeVarargs
  public XSnapshotView(@Nonnull E... array) {
    super(new XArrayList<>(array));
  }

  public XSnapshotView(@Nonnull Iterable<? extends E> iterable) {
    super(new XArrayList<>(iterable));
  }

}
