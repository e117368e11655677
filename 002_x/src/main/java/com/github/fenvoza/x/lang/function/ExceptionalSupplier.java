package com.github.fenvoza.x.lang.function;

/**
 * A supplier that may throw E.
 */
@FunctionalInterface
public interface ExceptionalSupplier<T, E extends Throwable> {
  /**
   * Like Supplier, but may pass E, even a checked one, to the caller.
   */
  T get() throws E;
}
