package com.github.fenvoza.x.io.exception;

import java.io.IOException;

/**
 * Thrown when a text or a URI can not be turned into a URL.
 */
public class UrlException extends IOException {
  private static final long serialVersionUID = 1L;

  public UrlException(String message, Throwable cause) {
    super(message, cause);
  }

  public UrlException(Throwable cause) {
    // With a non-null cause, the message becomes cause.toString(), such as the text of a
    // MalformedURLException.
    super(cause);
  }
}
