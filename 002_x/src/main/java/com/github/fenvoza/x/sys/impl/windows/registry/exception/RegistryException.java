/*
 * Unchecked exception for Windows registry failures, built from a message, a cause, or both, each
 * handed straight to the parent constructor.
 */
package com.github.fenvoza.x.sys.impl.windows.registry.exception;

import com.github.fenvoza.x.exception.UncheckedException;

public class RegistryException
    extends UncheckedException {

  public RegistryException(CharSequence message) {
    super(message);
  }

  public RegistryException(CharSequence message, Throwable throwable) {
    super(message, throwable);
  }

  public RegistryException(Throwable throwable) {
    super(throwable);
  }
}
