package com.github.fenvoza.x.lang;

import javax.annotation.Nonnull;

/**
 * An object that wraps an underlying handle, such as a file or a process.
 *
 * @param <T> The type of the handle.
 */
public interface Handleable<T> {
  /**
   * Must never return null, as the annotation states.
   */
  @Nonnull
  T getHandle();
}
