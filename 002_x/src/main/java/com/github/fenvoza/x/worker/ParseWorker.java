package com.github.fenvoza.x.worker;

import javax.annotation.Nonnull;

/**
 * Parses decimal text into numbers.
 */
public class ParseWorker {
  /**
   * @throws NumberFormatException If the text is not a decimal int, or does not fit in one.
   */
  public static int toInt(@Nonnull final String text) {
    // A leading '+' or '-' is accepted; surrounding whitespace is not.
    return Integer.parseInt(text);
  }

  /**
   * @throws NumberFormatException If the text is not a decimal long, or does not fit in one.
   */
  public static long toLong(@Nonnull final String text) {
    // A leading '+' or '-' is accepted; surrounding whitespace is not.
    return Long.parseLong(text);
  }
}
