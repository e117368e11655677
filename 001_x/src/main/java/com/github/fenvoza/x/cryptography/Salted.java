package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.cryptography.exception.CryptoException;

import javax.annotation.Nullable;

/**
 * Represents a modifiable salt.
 * @param <E> The internal salt type.
 * @param <F> The modifiable salt type.
 * @see #getSalt()
 * @see #setSalt(Object)
 */
public interface Salted<E, F> {
  /**
   * Provides the salt to use.
   * @return The salt to use if possible, otherwise null.
   * @see #setSalt(Object)
   */
  @Nullable
  E getSalt();

  /**
   * Returns whether {@link #getSalt()} is not null.
   * @return Whether {@link #getSalt()} is not null.
   * @see #getSalt()
   */
  default boolean hasSalt() {
    // Only null counts as no salt; any non-null value counts as a salt, whatever its content.
    return getSalt() != null;
  }

  /**
   * Sets the salt to use.
   * @param salt Salt to use.
   * @throws CryptoException On a non-recoverable error.
   * @see #getSalt()
   */
  void setSalt(@Nullable F salt) throws CryptoException;
}
