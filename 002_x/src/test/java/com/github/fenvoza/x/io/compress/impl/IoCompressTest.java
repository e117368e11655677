/*
 * Exercises the compressors: gzip round trips for byte arrays, for strings in a chosen encoding
 * and for files on disk; a text packer that fits each character into a fixed number of bits; and a
 * JAR archiver that packs files and folders and unpacks them under a target directory. The gzip
 * output is also read with the JDK's own GZIPInputStream, so the test checks the format itself and
 * not only that decompress undoes compress.
 */
package com.github.fenvoza.x.io.compress.impl;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.charset.sequence.CharSet;
import com.github.fenvoza.x.io.file.Directory;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPInputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoCompressTest {
  @Test
  void gzipBytesTextAndFiles(@TempDir Path dir) throws IOException {
    GzipCompressor gzip = new GzipCompressor();
    byte[] data = "data data data data".getBytes();
    byte[] packed = gzip.compress(data);
    // Reading the output with the JDK's stream shows that compress writes standard gzip that other
    // tools can read.
    assertArrayEquals(data, StreamWorker.asBytes(new GZIPInputStream(new ByteArrayInputStream(packed))));
    assertArrayEquals(data, gzip.decompress(packed));
    // ISO-8859-1 has one-byte forms for ü and ß, so the string comes back unchanged only if both
    // directions use the encoding they are given.
    assertEquals("grüße", gzip.decompress(gzip.compress("grüße", Encoding.ISO_8859_1), Encoding.ISO_8859_1));

    File plain = new File(dir.resolve("a.txt").toFile());
    File gz = new File(dir.resolve("a.gz").toFile());
    File back = new File(dir.resolve("b.txt").toFile());
    plain.write(data);
    // The file overloads read a.txt and write a.gz, then read a.gz and write a third file, so no
    // file is read and written at once.
    gzip.compress(plain, gz);
    gzip.decompress(gz, back);
    assertArrayEquals(data, back.readData());
  }

  @Test
  void sixBitTextPacking() throws IOException {
    TextCompressor compressor = new TextCompressor();
    byte[] packed = compressor.compress("HELLO");
    // Five characters at six bits are 30 bits, which round up to 4 bytes.
    assertEquals(4, packed.length);
    assertEquals("HELLO", compressor.decompress(packed));
    // Lowercase letters are outside the default set, so canCompress refuses them and compress
    // throws for them below.
    assertFalse(compressor.canCompress("hello"));
  }

  @Test
  void paddingIsNotReadAsText() throws IOException {
    TextCompressor compressor = new TextCompressor();
    // Lengths one to four leave different numbers of spare bits in the last byte, and decompress
    // must not turn those bits into extra characters; "A C" checks that a space inside the set is
    // kept.
    for (String text : new String[] {"A", "AB", "ABC", "ABCD", "A C"}) {
      assertEquals(text, compressor.decompress(compressor.compress(text)));
    }
    assertThrows(IOException.class, () -> compressor.compress("hello"));
    // Eight bits per character with the extended ASCII set make the non-ASCII letters of "grüße"
    // packable.
    compressor.setBitsPerChar(8);
    compressor.setSet(CharSet.ASCII_EXTENDED);
    assertEquals("grüße", compressor.decompress(compressor.compress("grüße")));
  }

  @Test
  void jarOfFilesAndFolders(@TempDir Path dir) throws IOException {
    File a = new File(dir.resolve("in/a.txt").toFile());
    File b = new File(dir.resolve("in/v1.2/b.txt").toFile());
    a.write("A".getBytes());
    b.write("B".getBytes());
    File jar = new File(dir.resolve("out.jar").toFile());
    JarArchiver archiver = new JarArchiver();
    // A folder in the list is packed with its contents under its own name, which is why b.txt
    // comes back at v1.2/b.txt with the dotted name whole.
    archiver.compress(Arrays.asList(a, new File(dir.resolve("in/v1.2").toFile())), jar);
    // The two items returned are a.txt and b.txt.
    assertEquals(2, archiver.decompress(jar, new Directory(dir.resolve("x").toFile())).size());
    assertEquals("B", new File(dir.resolve("x/v1.2/b.txt").toFile()).readString());

    // Folder entries, as jar tools write them ("META-INF/")
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar.handle()))) {
      // The JAR is overwritten with a folder entry written before its file, and the archiver must
      // create d as a folder so that d/c.txt can be written into it.
      out.putNextEntry(new JarEntry("d/"));
      out.putNextEntry(new JarEntry("d/c.txt"));
      out.write('C');
    }
    archiver.decompress(jar, new Directory(dir.resolve("y").toFile()));
    assertEquals("C", new File(dir.resolve("y/d/c.txt").toFile()).readString());
  }
}
