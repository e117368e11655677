package com.github.fenvoza.x.lang;

import javax.annotation.Nonnull;

/**
 * An object that has a name.
 */
public interface Nameable {
  /**
   * The name must never be null, as the annotation states.
   */
  @Nonnull
  String getName();
}
