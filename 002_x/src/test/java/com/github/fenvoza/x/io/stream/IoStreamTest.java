/*
 * Round-trips values through DataOutput into an in-memory resource and back through DataInput:
 * numbers, strings in UTF and ASCII form, byte arrays, enums, passwords, dates and sequences of
 * objects, plus mark and reset, line splitting and end-of-stream behavior. Reads follow the writes
 * in the same order. It also checks that TextWriter encodes text and refuses writes once closed,
 * that TextReader accepts all three line endings, and that extreme years and a slice of a list
 * survive a round trip.
 */
package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.resource.ByteArrayResource;
import com.github.fenvoza.x.resource.InMemoryLocalResource;
import com.github.fenvoza.x.resource.StringResource;
import com.github.fenvoza.x.security.Password;
import com.github.fenvoza.x.security.safe.SafeInt;

import java.io.IOException;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.Month;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoStreamTest {
  @Test
  void binaryValuesRoundTrip() throws IOException {
    InMemoryLocalResource memory = new InMemoryLocalResource();
    try (DataOutput out = new DataOutput(memory)) {
      out.writeInt(0x01020304);
      out.writeLong(-2L);
      out.writeUTF("grüße");
      out.writeASCII("asçii");
      out.writeBytes(new byte[] {5, 6});
      out.writeEnum(Month.MAY);
      // readPassword later gives "pw", the characters of the two SafeInt parts in order.
      out.writePassword(new Password(new SafeInt('p', 7L), new SafeInt('w', 9L)));
      out.writeDate(LocalDate.of(2024, 3, 15));
      // writeObjects takes the element writer as a method reference, and the reader must pass the
      // matching readUTF.
      out.writeObjects(out::writeUTF, "a", "b");
    }
    byte[] data = memory.getData();
    // The int is written big-endian: 0x01020304 becomes the bytes 1, 2, 3, 4.
    assertArrayEquals(new byte[] {1, 2, 3, 4}, Arrays.copyOf(data, 4));

    try (DataInput in = new DataInput(new ByteArrayResource(data))) {
      // Marking with a 4-byte limit and resetting rewinds the first readInt, so the same int is
      // read twice.
      in.mark(4);
      in.readInt();
      in.reset();
      assertEquals(0x01020304, in.readInt());
      assertEquals(-2L, in.readLong());
      assertEquals("grüße", in.readUTF());
      assertEquals("asçii", in.readASCII());
      assertArrayEquals(new byte[] {5, 6}, in.readBytes());
      assertEquals(Month.MAY, in.readEnum(Month.class));
      assertEquals("pw", in.readPassword().toString());
      assertEquals(LocalDate.of(2024, 3, 15), in.readDate());
      assertArrayEquals(new String[] {"a", "b"}, in.readObjectsArray(in::readUTF));
      // Once all data is consumed, readByte throws while the plain read methods return -1 as
      // java.io streams do.
      assertThrows(EndOfStreamException.class, in::readByte);
      assertEquals(-1, in.read());
      assertEquals(-1, in.read(new byte[2]));
    }
    // The leading int gives a length of 2 but only one byte follows, so readBytes must fail
    // instead of returning a short array.
    try (DataInput in = new DataInput(new ByteArrayResource(new byte[] {0, 0, 0, 2, 1}))) {
      assertThrows(EndOfStreamException.class, in::readBytes);
    }
    // The empty line between two newlines comes back as an empty string and is not skipped.
    try (DataInput in = new DataInput(new StringResource("a\n\nb"))) {
      assertEquals("a", in.readLine());
      assertEquals("", in.readLine());
      assertEquals("b", in.readLine());
    }
  }

  @Test
  void textWriterAndReader(@TempDir Path dir) throws IOException {
    File file = new File(dir.resolve("t.txt").toFile());
    TextWriter writer = new TextWriter(file, Encoding.ISO_8859_1);
    // In ISO-8859-1 each é is one byte: "één\r\n" is 5 bytes, "twee\n" is 5 and "drie" is 4,
    // giving the 14 bytes checked below, so line endings are written as given.
    writer.write("één\r\ntwee\n");
    writer.write("drie");
    // A buffer size of zero is rejected.
    assertThrows(IllegalArgumentException.class, () -> writer.setBuffer(0));
    writer.close();
    // Writing after close throws.
    assertThrows(IOException.class, () -> writer.write("x"));
    assertEquals(14, file.readData().length);

    // "\r\n", a lone "\r" and the end of input each end a line, giving three lines.
    try (TextReader reader = new TextReader(new StringResource("één\r\ntwee\rdrie"))) {
      assertEquals("één,twee,drie", String.join(",", reader.readLines()));
    }
  }

  @Test
  void longerDateFormsAndStoreRangeReadBack() throws IOException {
    // A year far ahead and a negative year check that writeDate handles values beyond its shortest
    // form.
    LocalDate[] dates = {LocalDate.of(2048, 12, 1), LocalDate.of(-5, 6, 2)};
    InMemoryLocalResource memory = new InMemoryLocalResource();
    try (DataOutput out = new DataOutput(memory)) {
      for (LocalDate date : dates) out.writeDate(date);
      // With the arguments 1 and 2 over a, b, c, d only b and c are stored, as the read-back
      // shows.
      out.writeObjects(out::writeUTF, new XArrayList<>("a", "b", "c", "d"), 1, 2);
    }
    try (DataInput in = new DataInput(new ByteArrayResource(memory.getData()))) {
      for (LocalDate date : dates) assertEquals(date, in.readDate());
      assertEquals("b,c", String.join(",", in.readObjects(in::readUTF)));
    }
  }
}
