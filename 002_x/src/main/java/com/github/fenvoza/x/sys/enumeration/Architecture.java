package com.github.fenvoza.x.sys.enumeration;

import javax.annotation.Nonnull;

/**
 * Represents the architecture of the system, either 32- or 64-bit.
 */
public enum Architecture {
  /**
   * The 32-bit word format.
   */
  ARCH_32("32-bit", 32),
  /**
   * The 64-bit word format.
   */
  ARCH_64("64-bit", 64),
  /**
   * A special constant to represent an "unknown" architecture format. This defaults to the 32-bit word size.
   */
  UNKNOWN("unknown", 32);
  /**
   * String used to represent this enum constant properly.
   */
  private final String str;
  /**
   * The word size of this enum constant.
   */
  private final int    wordSize;

  /**
   * Initializes this enum constant.
   *
   * @param str
   *     String to represent this enum constant.
   * @param wordSize
   *     The word size of this enum constant.
   */
  Architecture(@Nonnull final String str, final int wordSize) {
    this.str = str;
    this.wordSize = wordSize;
  }


  /**
   * Returns the word size of this architecture enum constant.
   *
   * @return the word size of this architecture enum constant.
   */
  public int getWordSize() {
    // UNKNOWN also reports 32 here, so a word size of 32 does not by itself mean the architecture
    // was identified as 32-bit.
    return wordSize;
  }

  /**
   * Returns a string representation of this enum constant.
   *
   * @return a string representation of this enum constant.
   */
  @Nonnull
  @Override
  public String toString() {
    // Returns the label such as "64-bit", not the constant name, so
    // Architecture.valueOf(toString()) does not round-trip.
    return str;
  }

}
