/*
 * Checks the XThread helpers: a named one-shot thread, a daemon, a repeating task stopped by
 * interrupt, and a ThreadPool that starts and joins its threads together. Latches with timeouts
 * wait for the background work so a failure shows up instead of hanging the test.
 */
package com.github.fenvoza.x.runnable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

class FoundationThreadTest {
  @Test
  void runsRepeatsInterruptsAndJoinsThreads() throws InterruptedException {
    AtomicInteger ran = new AtomicInteger();
    XThread once = XThread.execute("once", ran::incrementAndGet);
    once.join();
    assertTrue(once.isFinished());

    CountDownLatch daemonRan = new CountDownLatch(1);
    XThread daemon = XThread.daemon(daemonRan::countDown);
    assertTrue(daemon.isDaemon());
    assertTrue(daemonRan.await(5, TimeUnit.SECONDS));

    CountDownLatch repeated = new CountDownLatch(3);
    XThread repeating = XThread.repeat(repeated::countDown, 1);
    // Three countdowns show the task ran more than once.
    assertTrue(repeated.await(5, TimeUnit.SECONDS));
    // interrupt returns the thread itself, so join can be chained, and isInterrupted still reports
    // true after the thread has ended.
    repeating.interrupt().join(5000);
    assertTrue(repeating.isFinished());
    assertTrue(repeating.isInterrupted());

    ThreadPool<XThread> pool = new ThreadPool<>();
    pool.add(new XThread(ran::incrementAndGet));
    pool.add(new XThread(ran::incrementAndGet));
    pool.start();
    pool.join();
    // One increment from the first thread plus one from each pooled thread gives 3.
    assertEquals(3, ran.get());
    pool.forEach(thread -> assertTrue(thread.isFinished()));
  }
}
