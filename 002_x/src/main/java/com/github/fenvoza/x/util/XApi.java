package com.github.fenvoza.x.util;

/**
 * Checks of arguments and state shared across the library.
 */
public final class XApi {
  private XApi() {
  }

  /**
   * Rejects an illegal argument.
   *
   * @param condition Whether the argument is valid.
   * @param message The message of the exception.
   * @throws IllegalArgumentException If condition is false.
   */
  public static void require(boolean condition, String message) {
    // The message is only used when the check fails.
    if (!condition) {
      throw new IllegalArgumentException(message);
    }
  }

  /**
   * Rejects a call made in an illegal state.
   *
   * @param condition Whether the state is valid.
   * @param message The message of the exception.
   * @throws IllegalStateException If condition is false.
   */
  public static void requireState(boolean condition, String message) {
    // The message is only used when the check fails.
    if (!condition) {
      throw new IllegalStateException(message);
    }
  }
}
