/*
 * Checks UtilWorker's helpers: boxing primitive classes, matching a primitive with its wrapper,
 * comparing numbers and formatting durations.
 */
package com.github.fenvoza.x.worker;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;

import org.junit.jupiter.api.Test;

class TextWorkersTest {
  @Test
  void utilWorkerMatchesPrimitivesComparesAndPrintsDurations() {
    assertEquals(Integer.class, UtilWorker.fixPrimitiveClass(int.class));
    assertEquals(Byte.class, UtilWorker.fixPrimitiveClass(byte.class));
    assertEquals(String.class, UtilWorker.fixPrimitiveClass(String.class));
    assertTrue(UtilWorker.primitiveClassMatch(Byte.class, byte.class));
    assertFalse(UtilWorker.primitiveClassMatch(int.class, Long.class));
    // The result is exactly -1 or 1, not just any sign.
    assertEquals(-1, UtilWorker.comparison(1, 5));
    assertEquals(1, UtilWorker.comparison(5, 1));
    Duration duration = Duration.ofSeconds(3725);
    // 3725 s is 1 h 2 min 5 s, so 01:02:05.
    assertEquals("01:02:05", UtilWorker.toHhMmSs(duration));
    // Minutes are not cut at the hour: 3725 / 60 gives 62, with 5 s left.
    assertEquals("62:05", UtilWorker.toMmSs(duration));
    // 125 s is 0 h 2 min 5 s, and the expected text is "02".
    assertEquals("02", UtilWorker.toHhMm(Duration.ofSeconds(125)));
  }
}
