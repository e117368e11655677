package com.github.fenvoza.x.io.exception;

import java.io.IOException;

/**
 * Thrown when a class can not be found, read or defined by one of the library's class loaders.
 */
public class ClassException extends IOException {
  private static final long serialVersionUID = 1L;

  public ClassException(String message) {
    // Checked, as an IOException, so callers of the class loaders must handle it or declare it.
    super(message);
  }

  public ClassException(String message, Throwable cause) {
    super(message, cause);
  }
}
