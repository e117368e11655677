package com.github.fenvoza.x.runnable;

import com.github.fenvoza.x.collection.list.impl.XLinkedList;

/**
 * An {@link com.github.fenvoza.x.collection.list.impl.XLinkedList} that applies functions to each of its {@link
 * com.github.fenvoza.x.runnable.XThread}-typed elements.
 *
 * @param <E> Thread-extension type.
 */
public class ThreadPool<E extends XThread> extends XLinkedList<E> {
  public void asShutdownHook() {
    // Each call goes in list order. If an element throws, for example a duplicate hook
    // registration, the elements after it are not processed.
    this.forEach(XThread::asShutdownHook);
  }

  public void interrupt() {
    this.forEach(XThread::interrupt);
  }

  public void join() {
    this.forEach(XThread::join);
  }

  public void setDaemon(boolean value) {
    this.forEach(t -> t.setDaemon(value));
  }

  public void setPriority(double priority) {
    // The priority goes through XThread's 0 to 1 scale, not through Thread's integer priorities.
    this.forEach(t -> t.setPriority(priority));
  }

  public void start() {
    this.forEach(XThread::start);
  }
}
