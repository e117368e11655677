package com.github.fenvoza.x.runnable;

import com.github.fenvoza.x.exception.UncheckedException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An extension of {@link com.github.fenvoza.x.exception.UncheckedException} that focuses around problems that can be
 * caused during the management of a thread.
 */
public class ThreadManagementException extends UncheckedException {
  private final XThread thread;

  public ThreadManagementException(@Nonnull XThread thread, @Nullable CharSequence message) {
    // The message always begins with the thread's name and ID. A null message is appended as the
    // text "null".
    super("Thread \"" + thread.getName() + "\" (ID: " + thread.getId() + ") " + message);
    this.thread = thread;
  }

  @Nonnull
  public XThread getThread() {
    return this.thread;
  }
}
