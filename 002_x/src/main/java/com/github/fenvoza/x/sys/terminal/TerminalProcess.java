/*
 * Wraps a started Process, exposing its three streams, its exit status and its termination.
 * getResult is the main path: it drains stderr on a background thread and stdout on the caller's
 * thread, then waits for the exit. It packs the exit value and both texts into a Result, which
 * splits each text back into lines.
 */
package com.github.fenvoza.x.sys.terminal;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.stream.TextReader;
import com.github.fenvoza.x.lang.Handleable;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.runnable.XThread;
import com.github.fenvoza.x.sys.XSystem;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.annotation.Nonnull;

public class TerminalProcess
    implements Closeable, Handleable, LocalResource, Resource {

  private final Process process;

  public TerminalProcess(@Nonnull Process process) {
    this.process = process;
  }

  @Override
  public void close()
      throws IOException {
    // Closes only the process's error, output and input streams; the process itself is not
    // stopped.
    newErrorStream().close();
    newInputStream().close();
    newOutputStream().close();
  }

  public void destroy(boolean forcible) {
    if(forcible) {
      getHandle().destroyForcibly();
    } else {
      getHandle().destroy();
    }
  }

  /**
   * Process.exitValue throws IllegalThreadStateException while the process is still running, so
   * call waitFor or check isAlive first.
   */
  public int getExitValue()
      throws IllegalThreadStateException {
    return getHandle().exitValue();
  }

  @Override
  public @Nonnull Process getHandle() {
    return process;
  }

  /**
   * Reads stderr on a daemon thread while reading stdout, then waits for the exit, and closes all
   * streams afterwards, even on failure.
   */
  public @Nonnull Result getResult()
      throws IOException {
    try {
      // Both builders join appended lines with the platform line separator, which Result later
      // splits on.
      TextBuilder stdErr = new TextBuilder().setSeparator(XSystem.getLineSeparator());
      TextBuilder stdOut = new TextBuilder().setSeparator(XSystem.getLineSeparator());

      // Both outputs are read while the process runs, so it never blocks on a full pipe buffer.
      FutureTask<XView<String>> errLines = new FutureTask<>(() -> {
        try(TextReader reader = new TextReader(newErrorStream())) {
          return reader.readLines();
        }
      });
      // Runs the stderr task on a daemon thread, so a stuck read there does not keep the JVM
      // alive.
      XThread.daemon(errLines);
      try(TextReader reader = new TextReader(newInputStream())) {
        stdOut.append(reader.readLines());
      }
      // get blocks until stderr is fully read. A failure inside the task arrives as
      // ExecutionException and is unwrapped below to its cause.
      stdErr.append(errLines.get());
      int exitValue = waitFor();
      return new Result(exitValue, stdErr.toString(), stdOut.toString());
    } catch(InterruptedException cause) {
      throw new IOException(cause);
    } catch(ExecutionException cause) {
      throw new IOException(cause.getCause());
    } finally {
      close();
    }
  }

  public boolean isAlive() {
    return getHandle().isAlive();
  }

  public @Nonnull InputStream newErrorStream() {
    return getHandle().getErrorStream();
  }

  @Override
  public @Nonnull InputStream newInputStream() {
    return getHandle().getInputStream();
  }

  @Override
  public @Nonnull OutputStream newOutputStream() {
    return getHandle().getOutputStream();
  }

  public int waitFor()
      throws InterruptedException {
    return getHandle().waitFor();
  }

  public static class Result {

    private final int exitValue;
    private final String stdErr;
    private final String stdOut;

    public Result(int exitValue, @Nonnull String stdErr, @Nonnull String stdOut) {
      this.exitValue = exitValue;
      this.stdErr = stdErr;
      this.stdOut = stdOut;
    }

    public int getExitValue() {
      return exitValue;
    }

    public @Nonnull String getStdErr() {
      return stdErr;
    }

    /**
     * String.split treats the separator as a regular expression and drops trailing empty strings.
     * With "\n", "a\nb\n" gives [a, b], while an empty text gives one empty line.
     */
    public @Nonnull XView<String> getStdErrLines() {
      return new XArrayView<>(getStdErr().split(XSystem.getLineSeparator()));
    }

    public @Nonnull String getStdOut() {
      return stdOut;
    }

    public @Nonnull XView<String> getStdOutLines() {
      return new XArrayView<>(getStdOut().split(XSystem.getLineSeparator()));
    }
  }
}
