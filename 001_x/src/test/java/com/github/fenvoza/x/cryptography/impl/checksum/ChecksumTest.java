/*
 * Checks that each checksum gives one expected value whether it reads a string, a stream or a
 * resource, with a reset between the three inputs so that no earlier bytes leak into the next
 * value.
 */
package com.github.fenvoza.x.cryptography.impl.checksum;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.cryptography.Checksum;
import com.github.fenvoza.x.resource.Resource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class ChecksumTest {
  private static void check(Checksum checksum, String text, long expected) throws IOException {
    byte[] data = text.getBytes(StandardCharsets.UTF_8);
    checksum.update(text);
    assertEquals(expected, checksum.getValue());
    checksum.reset();
    checksum.update(new ByteArrayInputStream(data));
    assertEquals(expected, checksum.getValue());
    checksum.reset();
    // The cast gives the lambda a target type, which selects the Resource overload of update.
    checksum.update((Resource) () -> new ByteArrayInputStream(data));
    assertEquals(expected, checksum.getValue());
  }

  @Test
  void crc32AndAdler32GivePublishedValues() throws IOException {
    check(new Crc32(), "123456789", 0xCBF43926L);
    check(new Adler32(), "Wikipedia", 0x11E60398L);
  }
}
