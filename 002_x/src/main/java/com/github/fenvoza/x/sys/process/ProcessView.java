/*
 * View of system processes, either empty or built from any iterable, such as a retriever's result.
 */
package com.github.fenvoza.x.sys.process;

import com.github.fenvoza.x.collection.view.XSnapshotView;

import javax.annotation.Nonnull;

public class ProcessView
    extends XSnapshotView<SystemProcess> {

  public ProcessView() {
    super();
  }

  public ProcessView(@Nonnull Iterable<SystemProcess> iterable) {
    super(iterable);
  }
}
