package com.github.fenvoza.x.lang.function;

/**
 * A consumer of two values that may throw E.
 */
@FunctionalInterface
public interface ExceptionalBiConsumer<T, U, E extends Throwable> {
  /**
   * Like BiConsumer, but may pass E, even a checked one, to the caller.
   */
  void accept(T t, U u) throws E;
}
