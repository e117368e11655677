package com.github.fenvoza.x.math.arithmetic;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class FoundationUnsignedTest {
  @Test
  void unsignedByteMasksToTheLowEightBits() {
    UnsignedByte fromSigned = UnsignedByte.valueOf((byte) -1);
    assertEquals(255, fromSigned.intValue());
    assertEquals((char) 255, fromSigned.charValue());
    assertEquals((byte) -1, fromSigned.byteValue());
    // A char beyond Latin-1 keeps only its low byte: U+0141 becomes 0x41.
    assertEquals(0x41, UnsignedByte.valueOf('\u0141').intValue());
  }

  @Test
  void unsignedIntKeepsRawBitsButReadsUnsigned() {
    UnsignedInt max = UnsignedInt.valueOf(-1);
    assertEquals(-1, max.intValue());
    assertEquals(4294967295L, max.longValue());
  }
}
