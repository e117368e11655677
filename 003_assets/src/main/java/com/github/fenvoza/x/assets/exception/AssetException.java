/*
 * Root of the asset exceptions; its three constructors pass a message, a cause, or both straight
 * to UncheckedException.
 */
package com.github.fenvoza.x.assets.exception;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * Unchecked, so asset failures propagate without throws clauses.
 */
public class AssetException extends UncheckedException {

  public AssetException(CharSequence message) {
    super(message);
  }

  public AssetException(CharSequence message, Throwable cause) {
    super(message, cause);
  }

  public AssetException(Throwable cause) {
    super(cause);
  }
}
