/*
 * Checks that Bufferer writes and reads ints in the byte order it is given: 256 big-endian is 0,
 * 0, 1, 0, and the same bytes read little-endian give 1 << 16, which is 65536.
 */
package com.github.fenvoza.x.memory;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.ByteOrder;

import org.junit.jupiter.api.Test;

class FoundationBuffererTest {
  @Test
  void convertsPrimitivesToRawBytesAndBack() {
    assertArrayEquals(new byte[]{0, 0, 1, 0}, Bufferer.rawData(ByteOrder.BIG_ENDIAN, 256));
    assertEquals(65536, Bufferer.intOf(ByteOrder.LITTLE_ENDIAN, new byte[]{0, 0, 1, 0}));
  }
}
