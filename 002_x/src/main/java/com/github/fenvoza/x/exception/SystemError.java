package com.github.fenvoza.x.exception;

import javax.annotation.Nullable;

/**
 * An error in the running system or JVM that the library cannot recover from.
 */
public class SystemError extends Error {
  private static final long serialVersionUID = 1L;

  /**
   * Throwable keeps its message as a String; a null message stays null rather than becoming
   * "null".
   */
  public SystemError(@Nullable CharSequence message) {
    super(message == null ? null : message.toString());
  }

  public SystemError(@Nullable CharSequence message, @Nullable Throwable cause) {
    super(message == null ? null : message.toString(), cause);
  }
}
