/*
 * Checks the growable byte buffer: it starts with capacity 2 and must grow to hold five bytes,
 * takes single bytes, array slices and encoded text, copies its contents out or sends them to
 * another stream, and can be cleared for reuse.
 */
package com.github.fenvoza.x.io.stream;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.charset.Encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.junit.jupiter.api.Test;

class TextFastByteArrayTest {
  @Test
  void writesGrowsDispatchesAndClears() throws IOException {
    FastByteArrayOutputStream stream = new FastByteArrayOutputStream(2);
    stream.write('a');
    // Offset 1 and length 2 take only b and c from the array.
    stream.write(new byte[] {'-', 'b', 'c', '-'}, 1, 2);
    // é is the two UTF-8 bytes C3 A9, bringing the size to 5.
    stream.write(Encoding.UTF_8.encode("é"));
    assertEquals(5, stream.getSize());
    assertArrayEquals(new byte[] {'a', 'b', 'c', (byte) 0xC3, (byte) 0xA9}, stream.toArray());
    assertEquals("abcé", stream.toString(Encoding.UTF_8));

    ByteArrayOutputStream target = new ByteArrayOutputStream();
    // dispatch writes the collected bytes to the target stream, which decodes them back to the
    // same text.
    stream.dispatch(target);
    assertEquals("abcé", target.toString("UTF-8"));

    // After clear only the new byte z remains, and toArray shows none of the old bytes.
    stream.clear();
    stream.write('z');
    assertEquals("z", stream.toString());
    assertArrayEquals(new byte[] {'z'}, stream.toArray());
  }
}
