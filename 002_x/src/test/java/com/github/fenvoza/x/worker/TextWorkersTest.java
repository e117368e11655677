package com.github.fenvoza.x.worker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.charset.sequence.CharSet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class TextWorkersTest {
  @Test
  void utilWorkerMatchesPrimitivesComparesAndPrintsDurations() {
    assertEquals(Integer.class, UtilWorker.fixPrimitiveClass(int.class));
    assertEquals(Byte.class, UtilWorker.fixPrimitiveClass(byte.class));
    assertEquals(String.class, UtilWorker.fixPrimitiveClass(String.class));
    assertTrue(UtilWorker.primitiveClassMatch(Byte.class, byte.class));
    assertFalse(UtilWorker.primitiveClassMatch(int.class, Long.class));
    assertEquals(-1, UtilWorker.comparison(1, 5));
    assertEquals(1, UtilWorker.comparison(5, 1));
    Duration duration = Duration.ofSeconds(3725);
    assertEquals("01:02:05", UtilWorker.toHhMmSs(duration));
    assertEquals("62:05", UtilWorker.toMmSs(duration));
    assertEquals("02", UtilWorker.toHhMm(Duration.ofSeconds(125)));
  }

  @Test
  void stringWorkerSplitsPadsJoinsAndFilters() {
    assertArrayEquals(new String[] {"app", "a b", "c"}, StringWorker.splitIfNotInside("app  \"a b\" c", ' ', '"', false));
    assertArrayEquals(new String[] {"\"a b\""}, StringWorker.splitIfNotInside("\"a b\"", ' ', '"', true));
    assertEquals("ab  ", StringWorker.appendUntil("ab", 4, ' '));
    assertEquals("  42", StringWorker.prependUntil("42", 4, ' '));
    assertEquals("long", StringWorker.prependUntil("long", 2, ' '));
    assertEquals("-Xmx1g -Da=b", StringWorker.join(' ', Arrays.asList("-Xmx1g", "-Da=b")));
    assertEquals("10", StringWorker.filter("Windows 10", CharSet.ASCII_NUMBERS));
    assertEquals("1234567", StringWorker.remove("1.234.567", '.'));
    assertTrue(StringWorker.containsOnly("Hi!", CharSet.ASCII));
    assertFalse(StringWorker.containsOnly("é", CharSet.ASCII));
    assertEquals("int, null, String",
                 StringWorker.toString(Class::getSimpleName, new Class<?>[] {int.class, null, String.class}));
  }

  @Test
  void arrayAndParseWorkersKeepTheirContracts() {
    Class<?>[] types = {int.class, null};
    ArrayWorker.process(types, UtilWorker::fixPrimitiveClass);
    assertArrayEquals(new Class<?>[] {Integer.class, null}, types);
    assertFalse(ArrayWorker.all(types, type -> type != null));
    assertEquals(String[].class, ArrayWorker.genericArrayByType(String.class, 2).getClass());
    assertThrows(NumberFormatException.class, () -> ParseWorker.toInt("4294967297"));
    assertEquals(12345L, ParseWorker.toLong("12345"));
  }

  @Test
  void streamsAreReadWholeAndLeftOpen() throws IOException {
    byte[] data = new byte[20000];
    Arrays.fill(data, (byte) 'x');
    ByteArrayOutputStream out = new ByteArrayOutputStream() {
      @Override
      public void close() {
        throw new AssertionError("closed");
      }
    };
    StreamWorker.write(StreamWorker.asInput(data), out);
    assertArrayEquals(data, out.toByteArray());
    assertEquals("é", StringWorker.toString(new ByteArrayInputStream(new byte[] {(byte) 0xC3, (byte) 0xA9}), Encoding.UTF_8));
  }
}
