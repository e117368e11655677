package com.github.fenvoza.x.sys.enumeration;

/**
 * Represents different system platforms which applications may run under.
 */
public enum Platform {
  /**
   * The command-line interface; The terminal emulator.
   */
  CONSOLE,
  /**
   * The desktop components of the system; Window manager, various background services running in user-space, etc...
   */
  DESKTOP,
  /**
   * The traditional embedded platform.
   */
  EMBEDDED,
  /**
   * Smart-phones, handheld devices, etc...
   */
  SMARTPHONE,
  /**
   * Represents an unknown platform.
   */
  UNKNOWN


}
