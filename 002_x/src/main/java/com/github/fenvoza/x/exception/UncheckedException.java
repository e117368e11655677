/*
 * Runtime exception that takes any CharSequence as its message and turns it into a String with
 * toString() before passing it to RuntimeException.
 */
package com.github.fenvoza.x.exception;

import javax.annotation.Nullable;

/**
 * The base of the library's unchecked exceptions.
 */
public class UncheckedException extends RuntimeException {
  private static final long serialVersionUID = 1L;

  public UncheckedException(@Nullable CharSequence message) {
    // Null is checked first because calling toString() on a null message would throw instead of
    // leaving the message null.
    super(message == null ? null : message.toString());
  }

  public UncheckedException(@Nullable CharSequence message, @Nullable Throwable cause) {
    super(message == null ? null : message.toString(), cause);
  }

  public UncheckedException(@Nullable Throwable cause) {
    super(cause);
  }
}
