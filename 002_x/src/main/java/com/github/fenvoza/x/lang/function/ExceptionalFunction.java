package com.github.fenvoza.x.lang.function;

/**
 * A function that may throw E.
 */
@FunctionalInterface
public interface ExceptionalFunction<T, R, E extends Throwable> {
  /**
   * Like Function, but may pass E, even a checked one, to the caller.
   */
  R apply(T t) throws E;
}
