package com.github.fenvoza.x.runnable;

import javax.annotation.Nullable;

/**
 * An {@link XThread} that, once constructed, registers a shutdown hook which waits for it to finish.
 */
public abstract class Operation extends XThread {
  public Operation() {
    super();
    // The hook thread shares this thread's name, and at JVM shutdown it blocks until this thread
    // has finished its run.
    new XThread(this.getName(), this::join).asShutdownHook();
  }

  public Operation(@Nullable Runnable parent) {
    super(parent);
    new XThread(this.getName(), this::join).asShutdownHook();
  }

  public Operation(@Nullable String name) {
    super(name);
    new XThread(this.getName(), this::join).asShutdownHook();
  }

  public Operation(@Nullable String name, @Nullable Runnable parent) {
    super(name, parent);
    new XThread(this.getName(), this::join).asShutdownHook();
  }
}
