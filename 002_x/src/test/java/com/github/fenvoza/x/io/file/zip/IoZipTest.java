/*
 * Builds a JAR with a manifest and one text entry, then reads it through the ZipFile and JarFile
 * wrappers: detection by content, entry order, sizes and times, streams opened by name, and the
 * parsed manifest. A text file starting with "PK" and a missing file show that ZipFile.is answers
 * false instead of guessing from the first bytes or throwing.
 */
package com.github.fenvoza.x.io.file.zip;

import com.github.fenvoza.x.io.file.File;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.Attributes;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoZipTest {
  @Test
  void readZipAndJarFiles(@TempDir Path dir) throws IOException {
    Manifest manifest = new Manifest();
    manifest.getMainAttributes().put(Attributes.Name.MANIFEST_VERSION, "1.0");
    manifest.getMainAttributes().put(Attributes.Name.MAIN_CLASS, "a.Main");
    File file = new File(dir.resolve("t.jar").toFile());
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(file.handle()), manifest)) {
      out.putNextEntry(new java.util.jar.JarEntry("x/y.txt"));
      out.write("hello".getBytes());
    }
    File text = new File(dir.resolve("t.txt").toFile());
    text.write("PK no zip".getBytes());
    assertTrue(ZipFile.is(file));
    assertFalse(ZipFile.is(text));
    assertFalse(ZipFile.is(new File(dir.resolve("none.zip").toFile())));

    try (ZipFile zip = new ZipFile(file)) {
      assertEquals(ZipFile.ZipType.JAR, zip.getType());
      List<String> names = new ArrayList<>();
      for (ZipEntry entry : zip) names.add(entry.getName());
      // JarOutputStream writes the manifest entry first when given a manifest, so it comes before
      // x/y.txt in iteration.
      assertEquals(Arrays.asList("META-INF/MANIFEST.MF", "x/y.txt"), names);
      ZipEntry entry = zip.getEntry("x/y.txt");
      // The original size is the five bytes of "hello"; the compressed size is only required to be
      // positive.
      assertEquals(5L, entry.getOriginalSize().getB());
      assertTrue(entry.getCompressedSize().getB() > 0);
      assertTrue(entry.getLastModifyTime().toEpochMilli() > 0);
      // JarOutputStream stores only the modification time here, so creation and access times come
      // back null.
      assertNull(entry.getCreationTime());
      assertNull(entry.getLastAccessTime());
      try (InputStream in = zip.newInputStream("x/y.txt")) {
        assertEquals('h', in.read());
      }
    }
    try (JarFile jar = new JarFile(file)) {
      assertEquals("a.Main", jar.getManifest().getMainAttributes().getValue(Attributes.Name.MAIN_CLASS));
      // The two entries are the manifest and x/y.txt.
      assertEquals(2, jar.getJarEntries().size());
      // An unknown name gives null, not an exception.
      assertNull(jar.getEntry("x/none.txt"));
      assertEquals("hello", new String(jar.newResource("x/y.txt").readData()));
    }
  }
}
