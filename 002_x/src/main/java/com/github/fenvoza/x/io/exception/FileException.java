package com.github.fenvoza.x.io.exception;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * Thrown when a path is not valid, or a file is not what it must be (for example a directory that
 * is a plain file).
 * <p>
 * It is unchecked, so it can be thrown next to, and caught apart from, an IOException.
 */
public class FileException extends UncheckedException {
  private static final long serialVersionUID = 1L;

  public FileException(CharSequence message) {
    // The message is turned into a String by UncheckedException; a null message stays null.
    super(message);
  }

  public FileException(CharSequence message, Throwable cause) {
    super(message, cause);
  }
}
