package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import javax.annotation.Nonnull;

/**
 * A means of encrypting objects.
 * @implNote Implementing classes should be built
 *           for efficiency on large inputs.
 */
public interface Encrypter {
  /**
   * Encrypts the given input.
   * @param input Input to encrypt.
   * @throws CryptoException On a non-recoverable error.
   * @see #encryptToStr(byte[])
   */
  @Nonnull
  byte[] encrypt(@Nonnull byte[] input)
      throws CryptoException;

  /**
   * Encrypts the given input, encoded with ISO8859_1.
   * @param input Input to encrypt.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #encryptToStr(CharSequence)
   */
  @Nonnull
  default byte[] encrypt(@Nonnull CharSequence input)
      throws CryptoException {
    // ISO-8859-1 maps each char from 0 to 255 to exactly one byte. So a string from encryptToStr
    // or decryptToStr turns back into the same bytes.
    return encrypt(Encoding.ISO_8859_1.encode(input));
  }

  /**
   * Encrypts the given input to a
   * {@link String} encoded with ISO8859_1.
   * @param input Input to encrypt.
   * @return The encrypted input as a {@link String}.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #encrypt(byte[])
   */
  @Nonnull
  default String encryptToStr(@Nonnull byte[] input)
      throws CryptoException {
    // Decoding as ISO-8859-1 keeps every byte as one char, so ciphertext can travel as a String
    // and be passed back to decrypt(CharSequence).
    return Encoding.ISO_8859_1.build(encrypt(input));
  }

  /**
   * Encrypts the given input to a
   * {@link String} encoded with ISO8859_1.
   * @param input Input to encrypt.
   * @return The encrypted input as a {@link String}.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #encrypt(CharSequence)
   */
  @Nonnull
  default String encryptToStr(@Nonnull CharSequence input)
      throws CryptoException {
    // Both the input and the output use ISO-8859-1. AbstractDigest overrides this to return digits
    // instead.
    return Encoding.ISO_8859_1.build(encrypt(input));
  }
}
