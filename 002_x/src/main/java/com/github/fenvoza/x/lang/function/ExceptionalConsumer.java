package com.github.fenvoza.x.lang.function;

/**
 * A consumer that may throw E.
 */
@FunctionalInterface
public interface ExceptionalConsumer<T, E extends Throwable> {
  /**
   * Like Consumer, but may pass E, even a checked one, to the caller.
   */
  void accept(T t) throws E;
}
