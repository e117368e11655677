package com.github.fenvoza.x.security.safe;

import javax.annotation.Nonnull;

/**
 * An int kept in memory only under a mask, so it does not appear as plain data.
 */
public class SafeInt {
  private final long mask;
  private final long masked;

  public SafeInt(int value, long mask) {
    this.mask = mask;
    // value is widened to long before the XOR; get casts back, dropping the high 32 bits.
    this.masked = value ^ mask;
  }

  @Nonnull
  public Integer get() {
    return (int) (this.masked ^ this.mask);
  }

  public long getMask() {
    return this.mask;
  }
}
