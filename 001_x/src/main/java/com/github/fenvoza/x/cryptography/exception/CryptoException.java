/*
 * Signals failures in the cryptography classes, carrying a message, a message with its cause, or
 * only a wrapped security-library exception.
 */
package com.github.fenvoza.x.cryptography.exception;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * A general encryption-related error.
 */
public class CryptoException
    extends UncheckedException {
  public CryptoException(CharSequence message) {
    super(message);
  }

  public CryptoException(CharSequence message, Throwable cause) {
    super(message, cause);
  }

  public CryptoException(Throwable cause) {
    super(cause);
  }
}
