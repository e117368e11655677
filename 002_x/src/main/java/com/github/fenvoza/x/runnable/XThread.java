/*
 * Wraps a Java Thread that is built around this object, so starting the inner thread calls this
 * object's run, which either runs the parent runnable or is overridden by a subclass. Priority is
 * kept as a fraction from 0 to 1 and mapped onto Java's integer thread priorities. Interruption is
 * tracked both by the inner thread's own flag and by a field set in interrupt and cleared in
 * start. Static helpers build an XThread and either start it at once (plain, daemon or repeating)
 * or register it as a shutdown hook.
 */
package com.github.fenvoza.x.runnable;

import com.github.fenvoza.x.lang.Nameable;

import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A wrapper around a {@link Thread} that runs its parent runnable. When extending, overriding {@link #run} is not
 * necessary if a parent is set.
 */
public class XThread implements Nameable, Runnable {
  /**
   * May be null or replaced through setParent; run reads it each time it is called.
   */
  private Runnable parent;
  private final Thread thread;

  /**
   * Set only by interrupt and cleared by start, so an interrupt stays visible after the thread's
   * own flag is cleared, for example when a sleep is interrupted.
   */
  private boolean isInterrupted;
  private double priority;

  public XThread() {
    this((Runnable) null);
  }

  public XThread(@Nullable Runnable parent) {
    this(null, parent);
  }

  public XThread(@Nullable String name) {
    this(name, null);
  }

  public XThread(@Nullable String name, @Nullable Runnable parent) {
    this.parent = parent;
    // The thread runs this object, and it must exist before setName and setPriority below, which
    // write to it.
    this.thread = new Thread(this);
    this.setName(name);
    // The default of 0.5 maps to (int) (0.5 * 10) = 5, Java's normal priority.
    this.setPriority(0.5);
  }

  @Nonnull
  public final XThread asShutdownHook() throws ThreadManagementException {
    try {
      Runtime.getRuntime().addShutdownHook(this.thread);
    } catch (IllegalArgumentException e) {
      // Java throws this when the hook is already registered or has already started.
      throw new ThreadManagementException(this, "already registered as a shutdown hook");
    } catch (IllegalStateException ignored) {}

    return this;
  }

  public final boolean canStart() {
    return this.thread.getState() == Thread.State.NEW;
  }

  @Nonnull
  public final ThreadGroup getGroup() throws ThreadManagementException {
    ThreadGroup grp = this.thread.getThreadGroup();

    // The inner thread reports no group once it has terminated.
    if (grp == null) {
      throw new ThreadManagementException(this, "already died/stopped");
    }

    return grp;
  }

  public final long getId() {
    return this.thread.getId();
  }

  @Override
  @Nonnull
  public final String getName() {
    return this.thread.getName();
  }

  @Nullable
  public final Runnable getParent() {
    return this.parent;
  }

  public final double getPriority() {
    return this.priority;
  }

  @Nullable
  public Thread.UncaughtExceptionHandler getUncaughtExceptionHandler() {
    return this.thread.getUncaughtExceptionHandler();
  }

  public final boolean hasParent() {
    return this.parent != null;
  }

  @Nonnull
  public XThread interrupt() {
    this.isInterrupted = true;
    this.thread.interrupt();

    return this;
  }

  public final boolean isDaemon() {
    return this.thread.isDaemon();
  }

  public final boolean isFinished() {
    return this.thread.getState() == Thread.State.TERMINATED;
  }

  public final boolean isInterrupted() {
    return this.thread.isInterrupted() || this.isInterrupted;
  }

  public final boolean isRunning() {
    return this.thread.isAlive();
  }

  public final void join() {
    try {
      // An interrupt of the waiting caller ends the wait early; the caller gets no error, but its
      // interrupt status is set again.
      this.thread.join();
    } catch (InterruptedException ignored) {
      Thread.currentThread().interrupt();
    }
  }

  public final void join(long millis) {
    try {
      this.thread.join(millis);
    } catch (InterruptedException ignored) {
      Thread.currentThread().interrupt();
    }
  }

  @Override
  public void run() throws ThreadManagementException {
    if (this.hasParent()) {
      try {
        this.getParent().run();
      } catch (Throwable e) {
        // Any throwable from the parent goes to the set handler, or to the thread group when none
        // is set, instead of escaping run.
        this.getUncaughtExceptionHandler().uncaughtException(this.thread, e);
      }
    } else {
      // Reached only when run is not overridden and no parent is set.
      throw new ThreadManagementException(this, "no parent set, nor run() method is implemented");
    }
  }

  @Nonnull
  public final XThread setDaemon(boolean value) throws ThreadManagementException {
    try {
      this.thread.setDaemon(value);
    } catch (IllegalThreadStateException e) {
      throw new ThreadManagementException(this, "is alive: can't change daemon value");
    }

    return this;
  }

  @Nonnull
  public final XThread setName(@Nullable String name) {
    this.thread.setName((name != null) ? name : this.getClass().getSimpleName());

    return this;
  }

  @Nonnull
  public final XThread setParent(@Nullable Runnable parent) {
    this.parent = parent;

    return this;
  }

  @Nonnull
  public final XThread setPriority(double priority) {
    // The stored value is clamped, but the integer below uses the raw input and is clamped to
    // 1..10 separately: 0.05 gives (int) 0.5 = 0, raised to 1, and 2.0 gives 20, lowered to 10.
    this.priority = Math.min(1, Math.max(priority, 0));
    int prio = (int) (priority * Thread.MAX_PRIORITY);
    this.thread.setPriority(Math.max(1, Math.min(prio, Thread.MAX_PRIORITY)));

    return this;
  }

  @Nonnull
  public XThread setUncaughtExceptionHandler(@Nullable Consumer<Throwable> handler) {
    return setUncaughtExceptionHandler(
        (handler != null)
            ? (t, e) -> handler.accept(e)
            : null
    );
  }

  @Nonnull
  public XThread setUncaughtExceptionHandler(@Nullable Thread.UncaughtExceptionHandler handler) {
    this.thread.setUncaughtExceptionHandler(handler);

    return this;
  }

  public final boolean shouldRun() {
    // Reads only the field, so a running thread keeps going until interrupt is called on this
    // wrapper; a thread that is not alive always gets true.
    return !this.isRunning() || !this.isInterrupted;
  }

  @Nonnull
  public XThread start() throws ThreadManagementException {
    // Cleared before starting so that a loop guarded by shouldRun can run.
    this.isInterrupted = false;

    try {
      this.thread.start();
    } catch (IllegalThreadStateException e) {
      // A thread can be started only once, so the message depends on whether it has already
      // terminated.
      throw new ThreadManagementException(this, this.isFinished() ? "already ran" : "already running");
    }

    return this;
  }

  @Nonnull
  public static XThread daemon(@Nonnull Runnable runnable) {
    return daemon(null, runnable);
  }

  @Nonnull
  public static XThread daemon(@Nullable String name, @Nonnull Runnable runnable) {
    return new XThread(name, runnable).setDaemon(true).start();
  }

  @Nonnull
  public static XThread execute(@Nonnull Runnable runnable) {
    return execute(null, runnable);
  }

  @Nonnull
  public static XThread execute(@Nullable String name, @Nonnull Runnable runnable) {
    return new XThread(name, runnable).start();
  }

  @Nonnull
  public static XThread repeat(@Nonnull Runnable runnable, long delayMs) {
    return repeat(null, runnable, delayMs);
  }

  @Nonnull
  public static XThread repeat(@Nullable String name, @Nonnull Runnable runnable, long delayMs) {
    return new XThread(name) {
      @Override
      public void run() {
        // The loop ends only once interrupt has set the field; an interrupt during the delay
        // merely cuts that delay short.
        while (this.shouldRun()) {
          runnable.run();
          stay(delayMs);
        }
      }
    }.start();
  }

  @Nonnull
  public static XThread shutdownHook(@Nonnull Runnable runnable) {
    return shutdownHook(null, runnable);
  }

  @Nonnull
  public static XThread shutdownHook(@Nullable String name, @Nonnull Runnable runnable) {
    return new XThread(name, runnable).asShutdownHook();
  }

  public static void sleep(long milliseconds) throws InterruptedException {
    Thread.sleep(milliseconds);
  }

  /**
   * Returns false when the sleep is interrupted; the caller's interrupt status is then cleared and
   * is not set again.
   */
  public static boolean stay(long milliseconds) {
    try {
      sleep(milliseconds);
    } catch (InterruptedException ignored) {
      return false;
    }

    return true;
  }
}
