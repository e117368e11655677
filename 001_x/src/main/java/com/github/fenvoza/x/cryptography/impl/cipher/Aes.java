/*
 * Runs AES through AbstractCipher: the salt becomes the raw AES key, and each encrypt or decrypt
 * gets a fresh Cipher from createCipher.
 */
package com.github.fenvoza.x.cryptography.impl.cipher;

import com.github.fenvoza.x.cryptography.AbstractCipher;

import java.security.NoSuchAlgorithmException;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * Represents a basic implementation of AES encryption.
 * @see AbstractCipher
 */
public class Aes extends AbstractCipher {
  public Aes() {
  }

  public Aes(@Nonnull byte[] salt) {
    setSalt(salt);
  }

  public Aes(@Nonnull CharSequence salt) {
    setSalt(salt);
  }

  public Aes(long salt) {
    setSalt(salt);
  }

  @Nonnull @Override
  protected Cipher createCipher()
      throws NoSuchAlgorithmException, NoSuchPaddingException {
    return Cipher.getInstance("AES");
  }

  @Override
  protected int getSaltLength() {
    // Sixteen bytes is a 128-bit AES key; setSalt passes this length to ArrayWorker.copyOf.
    return 16;
  }

  @Nonnull @Override
  protected SecretKeySpec getSecretKeySpec() {
    // The salt must be non-null here; BuildableCipher checks hasSalt before calling this.
    return new SecretKeySpec(getSalt(), "AES");
  }
}
