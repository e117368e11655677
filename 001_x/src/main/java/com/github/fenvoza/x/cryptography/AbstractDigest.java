package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.cryptography.exception.CryptoException;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.annotation.Nonnull;

/**
 * Represents a basic implementation of {@link Encrypter} using
 * {@link MessageDigest} with optional {@link Salted} support.
 */
public abstract class AbstractDigest
    extends AbstractByteArraySalted
    implements Encrypter {
  private final MessageDigest digest;

  public AbstractDigest(@Nonnull MessageDigest digest) {
    this.digest = digest;
  }

  public AbstractDigest(@Nonnull String transformation)
      throws CryptoException {
    this(digestFor(transformation));
  }

  @Nonnull @Override
  public byte[] encrypt(@Nonnull byte[] input) throws CryptoException {
    // The salt is fed before the input, so the hash covers the salt followed by the data.
    if (hasSalt()) {
      getDigest().update(getSalt());
    }
    getDigest().update(input);
    // digest() resets the MessageDigest, so the next call starts from an empty state.
    return getDigest().digest();
  }

  @Nonnull @Override
  public String encryptToStr(@Nonnull byte[] input) throws CryptoException {
    // With radix 16 the result is lowercase hex, zero-padded to two digits per byte.
    return encryptToStr(input, 16);
  }

  /**
   * Encrypts the given data as {@link #encrypt(byte[])}, and
   * wraps the output in a {@link BigInteger} to perform a conversion
   * to a String with the given radix.
   * @return An encrypted and converted String instance.
   * @see BigInteger
   * @see #encrypt(byte[])
   */
  @Nonnull
  public String encryptToStr(@Nonnull byte[] input, int radix)
      throws CryptoException {
    return toStr(encrypt(input), radix);
  }

  @Nonnull @Override
  public String encryptToStr(@Nonnull CharSequence input) throws CryptoException {
    return encryptToStr(input, 16);
  }

  /**
   * Encrypts the given data as {@link #encrypt(CharSequence)}, and
   * wraps the output in a {@link BigInteger} to perform a conversion
   * to a String with the given radix.
   * @return An encrypted and converted String instance.
   * @see BigInteger
   * @see #encrypt(CharSequence)
   */
  @Nonnull
  public String encryptToStr(@Nonnull CharSequence input, int radix)
      throws CryptoException {
    return toStr(encrypt(input), radix);
  }

  @Nonnull
  public MessageDigest getDigest() {
    return this.digest;
  }

  // Left-padded with zeros to the width of the largest hash of this length, so leading zero
  // bytes keep their digits.
  private static String toStr(byte[] hash, int radix) {
    // Signum 1 reads the hash as an unsigned value, so a high first bit never yields a minus sign.
    String digits = new BigInteger(1, hash).toString(radix);
    // Width is the digit count of the largest value of this many bytes. For 2 bytes that value is
    // 65535: 4 hex digits or 5 decimal digits, so {0x00, 0x0f} becomes "000f".
    int width = BigInteger.ONE.shiftLeft(8 * hash.length).subtract(BigInteger.ONE)
        .toString(radix).length();
    // Format right-justifies with spaces, and the digits never contain spaces, so the replace only
    // touches the padding.
    return String.format("%" + width + "s", digits).replace(' ', '0');
  }

  private static MessageDigest digestFor(String transformation)
      throws CryptoException {
    try {
      return MessageDigest.getInstance(transformation);
    } catch (NoSuchAlgorithmException exception) {
      // An unknown algorithm name is rethrown as CryptoException with the lookup failure as cause.
      throw new CryptoException(exception);
    }
  }
}
