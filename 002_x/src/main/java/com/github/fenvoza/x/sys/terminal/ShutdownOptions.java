/*
 * Mutable settings for a shutdown request: reboot or shut down, fast or not, and an optional time
 * of day. A fresh instance describes an immediate, non-fast shutdown, because when starts out
 * null.
 */
package com.github.fenvoza.x.sys.terminal;

import com.github.fenvoza.x.object.Base;
import com.github.fenvoza.x.object.Mutable;

import java.time.LocalTime;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Mutable
public class ShutdownOptions
    extends Base {

  private boolean fast;
  private Type type;
  private LocalTime when;

  public ShutdownOptions() {
    this.fast = false;
    this.type = Type.SHUTDOWN;
  }

  public @Nonnull Type getType() {
    return type;
  }

  public @Nullable LocalTime getWhen() {
    return when;
  }

  public boolean isFast() {
    return fast;
  }

  /**
   * Having no time set means the shutdown is immediate. Any LocalTime, even midnight, makes it
   * scheduled instead.
   */
  public boolean isInstant() {
    return getWhen() == null;
  }

  public void setFast(boolean fast) {
    this.fast = fast;
  }

  public void setType(@Nonnull Type type) {
    this.type = type;
  }

  public void setWhen(@Nullable LocalTime when) {
    this.when = when;
  }

  @Override
  protected @Nonnull Object[] stringValues() {
    return new Object[] { getType(), getWhen(), isFast() };
  }

  public static enum Type {

    REBOOT,
    SHUTDOWN
  }
}
