package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import javax.annotation.Nonnull;

/**
 * A means of decrypting objects.
 * @implNote Implementing classes should be built
 *           for efficiency on large inputs.
 */
public interface Decrypter {
  /**
   * Decrypts the given input.
   * @param input Input to decrypt.
   * @throws CryptoException On a non-recoverable error.
   * @see #decryptToStr(byte[])
   */
  @Nonnull
  byte[] decrypt(@Nonnull byte[] input)
      throws CryptoException;

  /**
   * Decrypts the given input, encoded with ISO8859_1.
   * @param input Input to decrypt.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #decryptToStr(CharSequence)
   */
  @Nonnull
  default byte[] decrypt(@Nonnull CharSequence input)
      throws CryptoException {
    // ISO-8859-1 maps each char from 0 to 255 to exactly one byte. So a string built by
    // decryptToStr or encryptToStr turns back into the same bytes.
    return decrypt(Encoding.ISO_8859_1.encode(input));
  }

  /**
   * Decrypts the given input to a
   * {@link String} encoded with ISO8859_1.
   * @param input Input to decrypt.
   * @return The decrypted input as a {@link String}.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #decrypt(byte[])
   */
  @Nonnull
  default String decryptToStr(@Nonnull byte[] input)
      throws CryptoException {
    // Decoding as ISO-8859-1 keeps every byte as one char, so binary output can travel as a String
    // and be encoded back unchanged.
    return Encoding.ISO_8859_1.build(decrypt(input));
  }

  /**
   * Decrypts the given input to a
   * {@link String} encoded with ISO8859_1.
   * @param input Input to decrypt.
   * @return The decrypted input as a {@link String}.
   * @throws CryptoException On a non-recoverable error.
   * @see Encoding#ISO_8859_1
   * @see #decrypt(CharSequence)
   */
  @Nonnull
  default String decryptToStr(@Nonnull CharSequence input)
      throws CryptoException {
    // Both the input and the output use ISO-8859-1, matching the string overloads of Encrypter.
    return Encoding.ISO_8859_1.build(decrypt(input));
  }
}
