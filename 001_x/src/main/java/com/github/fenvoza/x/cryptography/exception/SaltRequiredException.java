package com.github.fenvoza.x.cryptography.exception;

/**
 * Thrown when a salting process was attempted
 * without a valid salt.
 */
public class SaltRequiredException
    extends CryptoException {
  public SaltRequiredException() {
    // Subtype of CryptoException, so callers catching that also catch this.
    super("No salt specified");
  }
}
