/*
 * Checks typed reads, writes and seeking on a byte-array-backed and a file-backed random access
 * type, both big-endian as the expected values show.
 */
package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.io.file.File;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoRandomAccessTest {
  @Test
  void seekReadAndWriteTypedValues(@TempDir Path dir) throws IOException {
    RandomAccessByteArray array = new RandomAccessByteArray(new byte[] {0, 0, 1, 0});
    // Bytes 0, 0, 1, 0 read big-endian give 256, which leaves the position at the end, so reading
    // one more byte throws.
    assertEquals(256, array.readInt());
    assertThrows(EndOfStreamException.class, array::readByte);
    array.seek(2);
    // Overwrites bytes 2 and 3 with 02 03, so the int read from the start becomes 0x0203.
    array.writeShort((short) 0x0203);
    array.seek(0);
    assertEquals(0x0203, array.readInt());

    try (RandomAccessFile file = new RandomAccessFile(new File(dir.resolve("r.bin").toFile()))) {
      file.writeLong(7L);
      file.writeUTF("ab");
      // Seeking to 8 relies on the long taking exactly eight bytes; the size checked below adds
      // whatever writeUTF stored.
      file.seek(8);
      assertEquals("ab", file.readUTF());
      file.seek(0);
      assertEquals(7L, file.readLong());
      assertEquals(16L, file.getSize().getB());
    }
  }
}
