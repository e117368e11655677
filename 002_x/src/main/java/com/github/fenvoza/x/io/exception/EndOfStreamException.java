package com.github.fenvoza.x.io.exception;

import java.io.EOFException;

/**
 * Thrown when a read goes past the end of a stream or array, or a write past the end of an array.
 */
public class EndOfStreamException extends EOFException {
  private static final long serialVersionUID = 1L;

  public EndOfStreamException() {
    // Carries no message; the type alone tells what went wrong.
    super();
  }
}
