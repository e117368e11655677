/*
 * Implements the terminal operations for Windows on top of cmd. runInShell builds a cmd command
 * line, splits it into arguments and starts it as a process. The shutdown methods assemble a
 * shutdown command from ShutdownOptions and pass it to runInShell.
 */
package com.github.fenvoza.x.sys.impl.windows;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.sys.terminal.ShutdownOptions;
import com.github.fenvoza.x.sys.terminal.Terminal;
import com.github.fenvoza.x.sys.terminal.TerminalProcess;
import com.github.fenvoza.x.worker.StringWorker;

import java.io.IOException;

import javax.annotation.Nonnull;

public class WindowsTerminal implements Terminal {
    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    public boolean exists(@Nonnull String commandName) {
        throw new UnsupportedOperationException();
    }

    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    @Nonnull
    public TerminalProcess runInShell(@Nonnull CharSequence command, boolean openTerminalWindow) throws IOException {
        // With "cmd /c" the command runs and cmd exits. With the other prefix, start opens a new
        // console whose "cmd /k" runs the command and keeps that window open.
        String shell = openTerminalWindow ? "cmd /k start cmd /k" : "cmd /c";
        // Splits only on spaces outside double quotes, so a quoted argument that contains spaces
        // stays a single argument.
        Process process = new ProcessBuilder(StringWorker.splitIfNotInside(shell + ' ' + command, ' ', '\"', false)).start();
        return new TerminalProcess(process);
    }

    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    @Nonnull
    public TerminalProcess shutdown() throws IOException {
        return shutdown(new ShutdownOptions());
    }

    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    @Nonnull
    public TerminalProcess shutdown(@Nonnull ShutdownOptions options) throws IOException {
        // Parts are joined with spaces, so a fast reboot with a delay of 30 becomes "shutdown /r
        // /f /t:30".
        TextBuilder cmd = new TextBuilder().setSeparator(' ');
        cmd.append("shutdown");
        if (options.getType() == ShutdownOptions.Type.REBOOT) {
            cmd.append("/r");
        } else {
            cmd.append("/s");
        }
        if (options.isFast()) {
            cmd.append("/f");
        }
        // An instant shutdown adds no delay flag and leaves the delay to shutdown's own default.
        if (!options.isInstant()) {
            cmd.append("/t:" + options.getWhen());
        }
        return runInShell(cmd);
    }
}
