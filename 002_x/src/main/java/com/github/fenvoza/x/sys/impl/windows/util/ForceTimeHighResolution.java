package com.github.fenvoza.x.sys.impl.windows.util;

import com.github.fenvoza.x.runnable.XThread;

/**
 * Daemon thread that keeps one sleep pending for as long as it should run, so it never holds the
 * JVM open.
 */
public class ForceTimeHighResolution
    extends XThread {

  public ForceTimeHighResolution() {
    super("Windows Force Time High Resolution Thread");
    setDaemon(true);
  }

  @Override
  public void run() {
    // Keeps a never-ending sleep pending while the thread should run
    while(shouldRun()) {
      // The loop restarts the sleep if it returns early, for as long as shouldRun() holds.
      stay(Long.MAX_VALUE);
    }
  }
}
