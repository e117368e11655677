package com.github.fenvoza.x.security;

import com.github.fenvoza.x.security.safe.SafeInt;

import java.util.Arrays;
import java.util.Collections;

import javax.annotation.Nonnull;

/**
 * A password whose characters are kept masked, one {@link SafeInt} each. As a {@link CharSequence} it reads as the
 * plain characters, and {@link #toString()} returns them, so a cipher keyed with a password uses its real text.
 */
public class Password implements CharSequence {
  private final SafeInt[] data;

  public Password(@Nonnull SafeInt... data) {
    // Cloned, so later changes to the caller's array do not reach this password.
    this.data = data.clone();
  }

  @Override
  public char charAt(int index) {
    // Unmasked on every call; the int is cut to a char, keeping its low 16 bits.
    return (char) this.data[index].get().intValue();
  }

  /**
   * Returns the masked characters, in order.
   *
   * @return The masked characters.
   */
  @Nonnull
  public Iterable<SafeInt> getData() {
    // A read-only list, but the SafeInt objects themselves are shared, not copied.
    return Collections.unmodifiableList(Arrays.asList(this.data));
  }

  @Override
  public int length() {
    return this.data.length;
  }

  @Nonnull
  @Override
  public CharSequence subSequence(int start, int end) {
    // The new password shares the SafeInt objects of this one.
    return new Password(Arrays.copyOfRange(this.data, start, end));
  }

  @Nonnull
  @Override
  public String toString() {
    // Builds the plain text, so the returned string holds the unmasked characters.
    char[] chars = new char[this.data.length];
    for (int i = 0; i < chars.length; i++) {
      chars[i] = this.charAt(i);
    }
    return new String(chars);
  }
}
