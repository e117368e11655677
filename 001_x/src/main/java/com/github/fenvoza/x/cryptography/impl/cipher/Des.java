/*
 * Runs DES through AbstractCipher like Aes, using the salt as the DES key.
 */
package com.github.fenvoza.x.cryptography.impl.cipher;

import com.github.fenvoza.x.cryptography.AbstractCipher;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Des extends AbstractCipher {
  public Des() {
  }

  public Des(@Nonnull byte[] salt) {
    setSalt(salt);
  }

  public Des(@Nonnull CharSequence salt) {
    setSalt(salt);
  }

  /**
   * The long becomes the UTF-8 bytes of its decimal string, so 42 gives two bytes before sizing to
   * 8.
   */
  public Des(long salt) {
    setSalt(salt);
  }

  @Nonnull @Override
  protected Cipher createCipher()
      throws GeneralSecurityException {
    return Cipher.getInstance("DES");
  }

  @Override
  protected int getSaltLength() {
    // DES keys are 8 bytes; setSalt sizes the salt to this through ArrayWorker.copyOf.
    return 8;
  }

  @Nonnull @Override
  protected SecretKeySpec getSecretKeySpec() {
    return new SecretKeySpec(getSalt(), "DES");
  }
}
