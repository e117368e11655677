package com.github.fenvoza.x.lang.function;

/**
 * A runnable that may throw E.
 */
@FunctionalInterface
public interface ExceptionalRunnable<E extends Throwable> {
  /**
   * Like Runnable, but may pass E, even a checked one, to the caller.
   */
  void run() throws E;
}
