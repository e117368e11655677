package com.github.fenvoza.x.util;

import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Formats numbers with a fixed count of fraction digits and '.' as the decimal mark, whatever the
 * default locale.
 */
public class NumberFormatter {
  /**
   * Two digits by default; the setter does not check the value, and format reads it on each call.
   */
  private int fractionalDigits = 2;

  /**
   * Rounds half up to {@code fractionalDigits} digits and pads with zeros: 1.5 with 2 digits gives
   * "1.50".
   */
  @Nonnull
  public String format(double value) {
    // Locale.ROOT keeps the decimal mark as '.' even where the default locale uses ','.
    return String.format(Locale.ROOT, "%." + fractionalDigits + "f", value);
  }

  /**
   * @param fractionalDigits Count of digits after the decimal mark (0 or more).
   * @return This formatter.
   */
  @Nonnull
  public NumberFormatter setFractionalDigits(int fractionalDigits) {
    this.fractionalDigits = fractionalDigits;
    return this;
  }
}
