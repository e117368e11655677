package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.cryptography.exception.CryptoException;
import com.github.fenvoza.x.worker.ArrayWorker;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Provides a basic cipher implementation.
 * @see AbstractByteArraySalted
 */
public abstract class AbstractCipher extends AbstractByteArraySalted
    implements Twoway {

  public AbstractCipher() {
  }

  @Nonnull @Override
  public byte[] decrypt(@Nonnull byte[] input) throws CryptoException {
    // Each call builds and initialises a new Cipher, so no state carries over between calls.
    return start(BuildableCipher.Mode.DECRYPT).end(input);
  }

  @Nonnull @Override
  public byte[] encrypt(@Nonnull byte[] input) throws CryptoException {
    return start(BuildableCipher.Mode.ENCRYPT).end(input);
  }

  @Override
  public final void setSalt(@Nullable byte[] salt) throws CryptoException {
    // This method is final, and the CharSequence and long overloads end up here. So every stored
    // salt is passed through copyOf with getSaltLength(). Null clears the salt, after which
    // start() throws SaltRequiredException.
    super.setSalt((salt != null)
        ? ArrayWorker.copyOf(salt, getSaltLength())
        : null);
  }

  /**
   * Starts a new streamable cipher to manually
   * feed data to.
   * @param mode Mode to construct in.
   * @throws CryptoException On a non-recoverable error.
   */
  @Nonnull
  public final BuildableCipher start(@Nonnull BuildableCipher.Mode mode)
      throws CryptoException {
    // Construction fails with SaltRequiredException when no salt is set, before any data can be
    // fed.
    return new BuildableCipher(this, mode);
  }

  /**
   * Creates a new implementation-specific
   * {@link Cipher} for internal usage.
   * @return An implementation-specific {@link Cipher}.
   * @throws GeneralSecurityException On a non-recoverable error.
   * @see Cipher
   */
  @Nonnull
  protected abstract Cipher createCipher() throws GeneralSecurityException;

  /**
   * The requested length of the salt
   * by this {@link AbstractCipher}'s
   * implementation.
   * @return The requested length of this
   *         implementation's salt.
   * @see #setSalt(byte[])
   */
  protected abstract int getSaltLength();

  /**
   * Builds a new implementation-specific
   * {@link SecretKeySpec} based on this
   * {@link Salted Salt}.
   * @return An implementation-specific {@link SecretKeySpec}.
   * @see #getSalt()
   * @see SecretKeySpec
   * @implNote No null-check is enforced on
   *           {@link #getSalt()}, meaning
   *           this shall be done before calling
   *           the method.
   */
  @Nonnull
  protected abstract SecretKeySpec getSecretKeySpec();
}
