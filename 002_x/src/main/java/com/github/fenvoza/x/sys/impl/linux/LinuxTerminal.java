package com.github.fenvoza.x.sys.impl.linux;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.sys.terminal.ShutdownOptions;
import com.github.fenvoza.x.sys.terminal.Terminal;
import com.github.fenvoza.x.sys.terminal.TerminalProcess;

import java.io.IOException;
import java.time.format.DateTimeFormatter;

import javax.annotation.Nonnull;

/**
 * Terminal of Linux and other Unix-like systems, running commands through {@code sh}.
 */
public class LinuxTerminal implements Terminal {
    /**
     * True when the command is found by the shell, on the PATH or as a shell builtin.
     */
    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    public boolean exists(@Nonnull String command) {
        // The wait has no timeout, so this blocks until sh exits.
        try {
            // The name is passed as $0, so the shell never reads it as code.
            Process process = new ProcessBuilder("sh", "-c", "command -v \"$0\" >/dev/null 2>&1", command).start();
            // command -v exits with a non-zero status when the name is unknown.
            return process.waitFor() == 0;
        } catch (IOException e) {
            return false;
        } catch (InterruptedException e) {
            // The interrupt flag is set again so that callers further up still see the interrupt.
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Hands the whole command to {@code sh -c} as one argument, so the shell does the quoting; as
     * admin it runs through {@code sudo -n} (which fails rather than asks for a password) unless
     * the user is already root.
     */
    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    @Nonnull
    public TerminalProcess runInShell(@Nonnull CharSequence command, boolean asAdmin) throws IOException {
        // Root is recognised only by the user.name property, not by the effective user id.
        ProcessBuilder builder = asAdmin && !"root".equals(System.getProperty("user.name"))
                                 ? new ProcessBuilder("sudo", "-n", "sh", "-c", command.toString())
                                 : new ProcessBuilder("sh", "-c", command.toString());
        TerminalProcess terminalProcess = new TerminalProcess(builder.start());
        return terminalProcess;
    }

    /**
     * Runs {@code shutdown -r} for a reboot or {@code shutdown -h} otherwise, {@code now} or at the
     * time of day given as {@code HH:mm}. The Linux {@code shutdown} has no switch to force the
     * applications closed, so {@link ShutdownOptions#isFast()} is not read here.
     */
    @Override // com.github.fenvoza.x.sys.terminal.Terminal
    @Nonnull
    public TerminalProcess shutdown(@Nonnull ShutdownOptions options) throws IOException {
        // The separator joins the parts with spaces, e.g. "shutdown -h now" or "shutdown -r
        // 22:30".
        TextBuilder cmd = new TextBuilder().setSeparator(' ');
        cmd.append("shutdown");
        if (options.getType() == ShutdownOptions.Type.REBOOT) {
            cmd.append("-r");
        } else {
            cmd.append("-h");
        }
        if (options.isInstant()) {
            cmd.append("now");
        } else {
            // HH is the 24-hour clock, so 10 pm is written as 22:00.
            cmd.append(options.getWhen().format(DateTimeFormatter.ofPattern("HH:mm")));
        }
        TerminalProcess shutdown = runInShell(cmd);
        return shutdown;
    }
}
