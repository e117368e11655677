/*
 * Runs commands as operating system processes and wraps each one in a TerminalProcess.
 * Implementations supply command lookup, shell execution and shutdown; direct runs and the
 * default-argument forms are shared.
 */
package com.github.fenvoza.x.sys.terminal;

import com.github.fenvoza.x.worker.StringWorker;

import java.io.IOException;

import javax.annotation.Nonnull;

public interface Terminal {

  boolean exists(@Nonnull String command);

  default @Nonnull TerminalProcess run(@Nonnull CharSequence command)
      throws IOException {
    // No shell is involved here. The text is split at spaces outside double quotes, so "a b" stays
    // one argument, and shell operators such as pipes reach the program as plain arguments.
    String[] commands = StringWorker.splitIfNotInside(command.toString(), ' ', '"', false);
    Process process = new ProcessBuilder(commands).start();
    return new TerminalProcess(process);
  }

  default @Nonnull TerminalProcess runInShell(@Nonnull CharSequence command)
      throws IOException {
    return runInShell(command, false);
  }

  @Nonnull TerminalProcess runInShell(@Nonnull CharSequence command, boolean asAdmin)
      throws IOException;

  default @Nonnull TerminalProcess shutdown()
      throws IOException {
    return shutdown(new ShutdownOptions());
  }

  @Nonnull TerminalProcess shutdown(@Nonnull ShutdownOptions options)
      throws IOException;
}
