/*
 * Unchecked exception thrown by the reflection helpers when a lookup fails or a modifier cannot be
 * changed; the Impossible subtype marks a NullPointerException in setModifiers that is treated as
 * unreachable.
 */
package com.github.fenvoza.x.reflect;

import com.github.fenvoza.x.exception.UncheckedException;

public class ReflectionException extends UncheckedException {

  public ReflectionException(CharSequence message) {
    super(message);
  }

  public ReflectionException(CharSequence message, Throwable cause) {
    super(message, cause);
  }

  public ReflectionException(Throwable cause) {
    super(cause);
  }

  public static class Impossible extends ReflectionException {

    public Impossible() {
      super("SHOULD. NOT. HAPPEN.");
    }
  }
}
