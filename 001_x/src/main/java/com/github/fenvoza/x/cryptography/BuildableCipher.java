package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.cryptography.exception.CryptoException;
import com.github.fenvoza.x.cryptography.exception.SaltRequiredException;

import java.security.GeneralSecurityException;

import javax.annotation.Nonnull;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

/**
 * Represents the creation of an internal {@link Cipher} from the
 * passed salt and mode before turning the creation over to allow
 * data to be fed in.
 * @see Cipher
 */
public class BuildableCipher {
  /**
   * Shortcut for {@link Cipher#DECRYPT_MODE}.
   */
  public static final int DECRYPT = Cipher.DECRYPT_MODE;
  /**
   * Shortcut for {@link Cipher#ENCRYPT_MODE}.
   */
  public static final int ENCRYPT = Cipher.ENCRYPT_MODE;
  /**
   * Shortcut for {@link Cipher#UNWRAP_MODE}.
   */
  public static final int UNWRAP = Cipher.UNWRAP_MODE;
  /**
   * Shortcut for {@link Cipher#WRAP_MODE}.
   */
  public static final int WRAP = Cipher.WRAP_MODE;
  /**
   * Each builder owns its Cipher; a new one is created per instance.
   */
  private final Cipher cipher;
  private final Mode mode;
  private final AbstractCipher parent;

  /**
   * Initializes a new cipher.
   * @param parent Parent to initialize with.
   * @param mode  Mode to initialize with.
   * @throws CryptoException On a non-recoverable error.
   * @see #getMode()
   * @see #getParent()
   */
  protected BuildableCipher(@Nonnull AbstractCipher parent, @Nonnull Mode mode)
      throws CryptoException {
    try {
      this.cipher = parent.createCipher();
      // The salt must be checked before getSecretKeySpec(), which does no null check of its own.
      if (!parent.hasSalt()) {
        throw new SaltRequiredException();
      }
      this.cipher.init(mode.value, parent.getSecretKeySpec());
      this.mode = mode;
      this.parent = parent;
    } catch (GeneralSecurityException exception) {
      throw new CryptoException(exception);
    }
  }

  /**
   * Shortcut for {@link Cipher#doFinal()}.
   * @return A byte[] containing the result of this cipher process.
   * @throws CryptoException If an unrecoverable error occurs while
   *         finishing the stream.
   * @see Cipher#doFinal()
   * @see #end(byte[])
   * @see #update(byte[])
   */
  @Nonnull
  public byte[] end() throws CryptoException {
    try {
      // doFinal resets the cipher to its initialised state, so the same builder can process
      // another message after end().
      return this.cipher.doFinal();
    } catch (BadPaddingException | IllegalBlockSizeException exception) {
      throw new CryptoException(exception);
    }
  }

  /**
   * Shortcut for {@link Cipher#doFinal(byte[])}.
   * @return A byte[] containing the result of this cipher process.
   * @throws CryptoException If an unrecoverable error occurs while
   *         finishing the stream.
   * @see Cipher#doFinal(byte[])
   * @see #end()
   * @see #update(byte[])
   */
  @Nonnull
  public byte[] end(@Nonnull byte[] input) throws CryptoException {
    try {
      return this.cipher.doFinal(input);
    } catch (BadPaddingException | IllegalBlockSizeException exception) {
      throw new CryptoException(exception);
    }
  }

  /**
   * Returns the mode this cipher
   * was initialized in.
   * @return This cipher's exact mode.
   * @see BuildableCipher
   */
  @Nonnull
  public Mode getMode() {
    return this.mode;
  }

  /**
   * Returns the {@link AbstractCipher} that this
   * {@link BuildableCipher}'s chain originated from.
   * @see AbstractCipher
   */
  @Nonnull
  public AbstractCipher getParent() {
    return this.parent;
  }

  /**
   * Shortcut for {@link Cipher#update(byte[])}.
   * @return The bytes this part completes, empty if none.
   * @see Cipher#update(byte[])
   * @see #end(byte[])
   */
  @Nonnull
  public byte[] update(@Nonnull byte[] input) {
    byte[] output = this.cipher.update(input);
    // Cipher.update returns null when the input is too short to complete a block; callers get an
    // empty array instead.
    return (output != null) ? output : new byte[0];
  }

  /**
   * Represents the various modes in which
   * you can initialize a {@link Cipher}.
   */
  public enum Mode {
    DECRYPT(BuildableCipher.DECRYPT),
    ENCRYPT(BuildableCipher.ENCRYPT),
    UNWRAP(BuildableCipher.UNWRAP),
    WRAP(BuildableCipher.WRAP);
    /**
     * The Cipher mode constant passed to init.
     */
    private final int value;

    Mode(int value) {
      this.value = value;
    }
  }
}
