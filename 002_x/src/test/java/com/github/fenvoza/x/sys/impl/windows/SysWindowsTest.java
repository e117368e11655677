/*
 * Tests the Windows system helpers end to end: registering this class to start at login, spotting
 * an installed app from a registry key, running a shell command, listing processes and running the
 * timer thread. Tests that write to the registry or the startup list remove their entries again,
 * so each run starts from the same state.
 */
package com.github.fenvoza.x.sys.impl.windows;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.sys.XSystem;
import com.github.fenvoza.x.sys.impl.windows.registry.HKey;
import com.github.fenvoza.x.sys.impl.windows.registry.WindowsRegistry;
import com.github.fenvoza.x.sys.impl.windows.util.ForceTimeHighResolution;
import com.github.fenvoza.x.sys.impl.windows.util.StartupApplication;
import com.github.fenvoza.x.sys.process.SystemProcess;

import java.lang.management.ManagementFactory;

import org.junit.jupiter.api.Test;

/**
 * Runs on the Windows stand-ins of stubs/ (cmd, tasklist, and the registry of stubs/java).
 */
class SysWindowsTest {

  @Test
  void startAtLogin() throws Exception {
    // The entry is described by the name the listing is later searched for.
    StartupApplication app = StartupApplication.self("SysWindowsTest", SysWindowsTest.class);
    app.bind();
    // bind must come first; unbind afterwards leaves the startup list as it was.
    assertTrue(app.isBinded());
    StartupApplication listed = StartupApplication.getApplications()
        .selectFirst(entry -> entry.getDescription().equals("SysWindowsTest"));
    assertNotNull(listed);
    // The listed command must equal the one XSystem builds for the same class.
    assertEquals(XSystem.constructApplicationCommand(SysWindowsTest.class), listed.getCommand());
    app.unbind();
    assertFalse(app.isBinded());
  }

  @Test
  void installedApplications() {
    // Checked absent first, so the later true can only come from the key created below.
    assertFalse(WindowsApp.STEAM.isInstalled());
    WindowsRegistry.create(HKey.LOCAL_MACHINE, "SOFTWARE/Valve/Steam");
    try {
      assertTrue(WindowsApp.STEAM.isInstalled());
    } finally {
      // Deleted in finally, child before parent, so a failed assertion still leaves no key behind
      // and the first assertion holds on the next run.
      WindowsRegistry.delete(HKey.LOCAL_MACHINE, "SOFTWARE/Valve/Steam");
      WindowsRegistry.delete(HKey.LOCAL_MACHINE, "SOFTWARE/Valve");
    }
  }

  @Test
  void windowsTerminal() throws Exception {
    assertEquals("hi", new WindowsTerminal().runInShell("echo hi").getResult().getStdOut());
  }

  @Test
  void windowsProcessList() throws Exception {
    // The runtime name has the form pid@host, e.g. "1234@box" gives 1234.
    int pid = Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
    SystemProcess self = null;
    for (SystemProcess process : new WindowsProcessRetriever().retrieve()) {
      // Keeps the last process with this pid; self stays null if none matches.
      self = process.getId() == pid ? process : self;
    }
    assertNotNull(self);
    assertFalse(self.getName().isEmpty());
    // Far above 999 K, so tasklist prints it with a thousands separator
    assertTrue(self.getMemoryUsage().getB() > 1000 * 1024);
    // The cast holds only if the retriever returns WindowsProcess objects.
    assertEquals("Console", ((WindowsProcess) self).getSessionName());
  }

  @Test
  void timerThreadRunsAsDaemon() {
    ForceTimeHighResolution thread = new ForceTimeHighResolution();
    thread.start();
    assertTrue(thread.isRunning());
    assertTrue(thread.isDaemon());
    thread.interrupt();
    // Waits at most 5 s for the interrupted thread to end before checking it finished.
    thread.join(5000);
    assertTrue(thread.isFinished());
  }
}
