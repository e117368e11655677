/*
 * Immutable description of one system process: its numeric id, its name and its memory usage, all
 * fixed at construction.
 */
package com.github.fenvoza.x.sys.process;

import com.github.fenvoza.x.lang.Nameable;
import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.object.Base;

import javax.annotation.Nonnull;

public class SystemProcess
    extends Base
    implements Nameable {

  private final int id;
  private final Bytes memoryUsage;
  private final String name;

  public SystemProcess(int id, @Nonnull String name, @Nonnull Bytes memoryUsage) {
    this.id = id;
    this.memoryUsage = memoryUsage;
    this.name = name;
  }

  public int getId() {
    return id;
  }

  public @Nonnull Bytes getMemoryUsage() {
    return memoryUsage;
  }

  @Override
  public @Nonnull String getName() {
    return name;
  }

  /**
   * The string form shows only id and name, so two processes that differ only in memory usage
   * print alike.
   */
  @Override
  protected @Nonnull Object[] stringValues() {
    return new Object[] { getId(), getName() };
  }
}
