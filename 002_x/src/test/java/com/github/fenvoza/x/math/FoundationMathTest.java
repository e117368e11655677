/*
 * Checks radix conversion with BaseConverter and the IntRange type, which keeps its value within
 * its minimum and maximum and converts it to percentages.
 */
package com.github.fenvoza.x.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import org.junit.jupiter.api.Test;

class FoundationMathTest {
  @Test
  void convertsBetweenRadixes() {
    assertEquals("FF", BaseConverter.encode("255", 10, 16));
    assertEquals("11111111", BaseConverter.encode(255, 2));
    assertFalse(BaseConverter.isEncodable("G", 16));
  }

  @Test
  void clampsRangesAndPrintsThroughBase() {
    // 50 within 0 to 200 is a quarter, 0.25.
    assertEquals(0.25, new IntRange(50, 0, 200).getPercent());
    assertEquals(29, new IntRange(29, 0, 100).getIntPercent());
    // A fraction of 0.29 gives the value 29.
    assertEquals(29, new IntRange(0.29).getValue());
    // 300 is above the maximum of 200 and is clamped to it.
    IntRange above = new IntRange(300, 0, 200);
    assertEquals(200, above.getValue());
    // IntRange has no toString of its own: Base builds it from stringValues (min, value, max).
    assertEquals("IntRange[0, 200, 200]", above.toString());
  }
}
