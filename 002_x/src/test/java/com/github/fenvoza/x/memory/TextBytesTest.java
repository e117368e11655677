/*
 * Checks the Bytes amount type: units step by 1024, and toString picks the largest unit the amount
 * reaches, with two decimals by default but none for bytes and kilobytes.
 */
package com.github.fenvoza.x.memory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class TextBytesTest {
  @Test
  void amountsConvertAndPrintInTheLargestUnit() {
    Bytes amount = Bytes.fromMb(1.5);
    // 1.5 × 1024 × 1024 is 1572864 bytes, which is 1536 KB.
    assertEquals(1572864, amount.getB());
    assertEquals(1536, amount.getKb());
    assertEquals("1.50 MB", amount.toString());
    assertEquals("1.5 MB", amount.toString(1));
    assertEquals("2.00 GB", Bytes.fromGb(2).toString());
    // A negative amount is rejected.
    assertThrows(IllegalArgumentException.class, () -> Bytes.fromKb(-1));
  }

  @Test
  void smallAmountsPrintWholeNumbers() {
    assertEquals("512 B", new Bytes(512).toString());
    // 1536 bytes is 1.5 KB but prints as 1 KB, so the fraction is dropped, not rounded up.
    assertEquals("1 KB", new Bytes(1536).toString());
    // 2048 GB reaches the next unit and prints as 2.00 TB.
    assertEquals("2.00 TB", Bytes.fromGb(2048).toString());
  }
}
