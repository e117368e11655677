package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import javax.annotation.Nullable;

/**
 * Represents a basic implementation of {@link Salted}.
 * Also specifies byte[] as the main salt type, enabling
 * conversion from string to byte array.
 */
public class AbstractByteArraySalted
    implements Salted<byte[], byte[]> {
  private byte[] salt;

  @Override @Nullable
  public final byte[] getSalt() {
    return this.salt;
  }

  @Override
  public void setSalt(@Nullable byte[] salt) throws CryptoException {
    this.salt = salt;
  }

  /**
   * Provides a convenience method for setting the
   * salt to the byte array representation of a
   * {@link CharSequence}.
   * @see Encoding#encode(CharSequence)
   * @see #setSalt(byte[])
   */
  public final void setSalt(@Nullable CharSequence salt)
      throws CryptoException {
    // A null sequence clears the salt. Otherwise the UTF-8 bytes go through setSalt(byte[]), so
    // any subclass override of that method still applies.
    setSalt((salt != null) ? Encoding.UTF_8.encode(salt) : null);
  }

  /**
   * Provides a convenience method for setting a
   * long value as the salt string.
   * @see #setSalt(CharSequence)
   */
  public final void setSalt(long salt) throws CryptoException {
    // The salt is the decimal text of the number. For example, 42 is stored as the text "42", not
    // as the eight bytes of the long.
    setSalt(String.valueOf(salt));
  }
}
