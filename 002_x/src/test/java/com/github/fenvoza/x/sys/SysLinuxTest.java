/*
 * Checks the facts XSystem reports on a Linux machine against the JDK's own sources: system
 * properties, the environment, the local host, management beans and class code sources. It covers
 * the operating system and architecture, user and JVM folders, where an application's classes or
 * jar live, commands run with and without a shell, built shutdown commands, the process list, and
 * a command that starts the same Java with the same VM arguments. The relaunch test starts a child
 * JVM running SysLinuxMain, which runs the command XSystem builds for it, so the arguments pass
 * through two process launches.
 */
package com.github.fenvoza.x.sys;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.sys.enumeration.Architecture;
import com.github.fenvoza.x.sys.enumeration.Os;
import com.github.fenvoza.x.sys.framework.SunFramework;
import com.github.fenvoza.x.sys.process.SystemProcess;
import com.github.fenvoza.x.sys.terminal.ShutdownOptions;
import com.github.fenvoza.x.sys.terminal.Terminal;
import com.github.fenvoza.x.sys.terminal.TerminalProcess;

import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SysLinuxTest {

  /**
   * The absolute form of a path from a property, to compare with the paths XSystem returns.
   */
  private static String absolute(String path) {
    return new java.io.File(path).getAbsolutePath();
  }

  /**
   * The folder or jar a class was loaded from, as a file system path; going through the URI
   * decodes escapes such as spaces.
   */
  private static String codeSource(Class<?> type) throws Exception {
    return Paths.get(type.getProtectionDomain().getCodeSource().getLocation().toURI()).toString();
  }

  /**
   * Runs the command in the terminal's shell and waits for its result.
   */
  private static TerminalProcess.Result shell(String command) throws Exception {
    return XSystem.getTerminal().runInShell(command).getResult();
  }

  @Test
  void osFacts() {
    assertEquals(Os.LINUX, XSystem.getOs());
    String osName = System.getProperty("os.name");
    try {
      // A single "/" root with the usual folders makes no Linux of macOS or of a BSD
      System.setProperty("os.name", "Mac OS X");
      assertEquals("Mac OS X", XSystem.getOsName());
      System.setProperty("os.name", "FreeBSD");
      assertEquals("FreeBSD", XSystem.getOsName());
    } finally {
      // Restoring the real name in finally keeps later checks and tests from seeing the changed
      // property.
      System.setProperty("os.name", osName);
    }
    // Native libraries on Linux use the so suffix.
    assertEquals("so", XSystem.getOs().getNativeFormat());
    // The expected architecture is derived from sun.arch.data.model, and both the VM and the
    // system value must match it.
    Architecture bits = System.getProperty("sun.arch.data.model").contains("64") ? Architecture.ARCH_64 : Architecture.ARCH_32;
    assertEquals(bits, XSystem.getVmArchitecture());
    assertEquals(bits, XSystem.getArchitecture());
    // The processor's text must end with the core count, as in ", 8]" on an eight-core machine.
    assertTrue(XSystem.getProcessor().toString().endsWith(", " + Runtime.getRuntime().availableProcessors() + "]"));
    assertTrue(XSystem.getFramework() instanceof SunFramework);
    assertTrue(XSystem.isSunJVM());
  }

  @Test
  void hostUserAndJvm() throws Exception {
    long before = System.currentTimeMillis();
    assertEquals(InetAddress.getLocalHost().getHostName(), XSystem.getComputerName());
    assertEquals(System.getProperty("user.name"), XSystem.getUserName());
    assertEquals(absolute(System.getProperty("user.home")), XSystem.getUserHome().getPath());
    assertEquals(absolute(System.getProperty("java.home")), XSystem.getJavaHome().getPath());
    assertEquals(System.getProperty("java.class.path"), XSystem.getClassPath());
    assertEquals(System.getProperty("java.version"), XSystem.getProperties().get("java.version"));
    assertEquals(System.getenv("PATH"), XSystem.getEnvironmentVariables().get("PATH"));
    long now = XSystem.millis();
    // millis must fall between two currentTimeMillis readings taken around it.
    assertTrue(before <= now && now <= System.currentTimeMillis());
  }

  @Test
  void standardFolders() throws Exception {
    assertEquals(absolute(System.getProperty("java.io.tmpdir")), XSystem.getTempFolder().getPath());
    assertEquals(absolute(System.getProperty("user.dir")), XSystem.getWorkingDirectory().getPath());
    // Linux has a single root, "/", which is also the system folder.
    assertEquals("/", XSystem.getSystemFolder().getPath());
    assertEquals(1, XSystem.getRootSet().size());
    assertEquals("/", XSystem.getRootSet().first().getFullName());
    // A class directory is the application's folder and there is no application file
    assertEquals(codeSource(SysLinuxTest.class), XSystem.getApplicationDirectory(SysLinuxTest.class).getPath());
    assertNull(XSystem.getApplicationFile(SysLinuxTest.class));
    // A class from a jar: the jar is the file, its folder the application's folder
    Path jar = Paths.get(codeSource(Test.class));
    File file = XSystem.getApplicationFile(Test.class);
    assertEquals(jar.toString(), file.getPath());
    assertEquals(jar.getParent().toString(), XSystem.getApplicationDirectory(Test.class).getPath());
  }

  @Test
  void shellCommands() throws Exception {
    TerminalProcess.Result result = shell("echo hi");
    assertEquals("hi", result.getStdOut());
    assertEquals(0, result.getExitValue());
    // More output than a pipe buffer holds
    assertEquals(100000, assertTimeoutPreemptively(Duration.ofSeconds(20), () -> shell("yes | head -n 100000"))
                             .getStdOutLines().size());
    Terminal terminal = XSystem.getTerminal();
    // Without a shell nothing is expanded
    assertEquals("$HOME", terminal.run("echo $HOME").getResult().getStdOut());
    assertTrue(terminal.exists("sh"));
    // exists answers false for a name not found as a command, and sh is expected on any Linux
    // system.
    assertFalse(terminal.exists("no-such-command"));
  }

  @Test
  void shellDoesTheQuoting() throws Exception {
    // The shell keeps the double space inside the quotes and drops the quote characters, giving "a
    // b c".
    assertEquals("a  b c", shell("echo \"a  b\" 'c'").getStdOut());
  }

  @Test
  void shutdownAndRebootRunTheStandIn() throws Exception {
    // Never reach the machine's own shutdown: the one on the PATH must be the stand-in of stubs/
    String found = shell("command -v shutdown").getStdOut().trim();
    assertTrue(new String(Files.readAllBytes(Paths.get(found)), StandardCharsets.UTF_8)
                   .contains("Stand-in for the system's `shutdown` command"), found);

    ShutdownOptions reboot = new ShutdownOptions();
    reboot.setType(ShutdownOptions.Type.REBOOT);
    reboot.setWhen(LocalTime.of(21, 30, 15));
    // The output shows the arguments given: -r for a reboot and the time to the minute, so the
    // seconds of 21:30:15 are dropped.
    assertEquals("-r 21:30", XSystem.getTerminal().shutdown(reboot).getResult().getStdOut());
    // With no options the defaults are a halt, -h, right now.
    assertEquals("-h now", XSystem.getTerminal().shutdown().getResult().getStdOut());
  }

  @Test
  void processesIncludeThisJvm() throws Exception {
    // The runtime bean's name has the form pid@host, so the part before @ is this JVM's process
    // id.
    int pid = Integer.parseInt(ManagementFactory.getRuntimeMXBean().getName().split("@")[0]);
    SystemProcess self = XSystem.newProcessView().selectFirst(process -> process.getId() == pid);
    assertNotNull(self);
    assertFalse(self.getName().isEmpty());
    // The process view must list this JVM with a name and a nonzero memory use.
    assertTrue(self.getMemoryUsage().getB() > 0);
  }

  @Test
  void applicationCommandStartsTheSameJava(@TempDir Path folder) throws Exception {
    // A JVM with known VM arguments builds the command for a main class and runs it in the terminal
    String java = System.getProperty("java.home");
    // Both VM arguments come back in order, the second with its space intact, so the quoting
    // survives the shell; with no VM arguments only the Java home line is written.
    assertEquals(java + "\n-Dsys.a=1\n-Dsys.b=two words", relaunch(folder.resolve("two"), "-Dsys.a=1", "-Dsys.b=two words"));
    assertEquals(java, relaunch(folder.resolve("none")));
  }

  private static String relaunch(Path out, String... vmArguments) throws Exception {
    // The child runs SysLinuxMain with the given VM arguments and a class path of just the test
    // classes and the library classes.
    List<String> command = new ArrayList<>();
    command.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
    command.addAll(Arrays.asList(vmArguments));
    command.addAll(Arrays.asList("-cp", codeSource(SysLinuxMain.class) + java.io.File.pathSeparator + codeSource(XSystem.class),
                                 SysLinuxMain.class.getName(), out.toString()));
    Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
    // The \A delimiter reads the whole output as one token, and reading it before waitFor keeps
    // the child from blocking on a full pipe.
    String output = new Scanner(process.getInputStream(), "UTF-8").useDelimiter("\\A").next();
    // The child's output is the failure message, showing the command it built and the error output
    // of the run it started.
    assertEquals(0, process.waitFor(), output);
    // The file holds what the second JVM wrote, so its lines show what the built command passed
    // on.
    return new String(Files.readAllBytes(out), StandardCharsets.UTF_8);
  }
}

/**
 * Given a file, runs the command built for itself with the file and "write"; that one writes its Java home and VM
 * arguments to the file.
 */
class SysLinuxMain {

  /**
   * Passing on the exit value of the shell run lets the parent's waitFor see a failure of the
   * second JVM.
   */
  public static void main(String[] args) throws Exception {
    if (args.length == 1) {
      // The file path is quoted so that a path with spaces stays one shell argument.
      String command = XSystem.constructApplicationCommand(SysLinuxMain.class) + " \"" + args[0] + "\" write";
      TerminalProcess.Result result = XSystem.getTerminal().runInShell(command).getResult();
      System.out.println(command + '\n' + result.getStdErr());
      System.exit(result.getExitValue());
    }
    StringBuilder text = new StringBuilder(System.getProperty("java.home"));
    // getInputArguments lists the JVM options and not the main arguments, so only the -D values
    // and similar options reach the file.
    for (String argument : ManagementFactory.getRuntimeMXBean().getInputArguments()) {
      text.append('\n').append(argument);
    }
    Files.write(Paths.get(args[0]), text.toString().getBytes(StandardCharsets.UTF_8));
  }
}
