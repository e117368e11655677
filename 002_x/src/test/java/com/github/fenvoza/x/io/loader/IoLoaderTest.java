package com.github.fenvoza.x.io.loader;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.exception.ClassException;
import com.github.fenvoza.x.io.file.zip.JarFile;

import java.io.FileOutputStream;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoLoaderTest {
  public static class Probe {
    @Override
    public String toString() {
      return "probe";
    }
  }

  private static final String NAME = Probe.class.getName();
  private static final String ENTRY = NAME.replace('.', '/') + ".class";

  @Test
  void loadClassesFromBytesJarsAndFolders(@TempDir Path dir) throws Exception {
    File classFile = new File(dir.resolve("folder/" + ENTRY).toFile());
    classFile.write(IoLoaderTest.class.getResourceAsStream("/" + ENTRY));
    byte[] bytes = classFile.readData();
    assertLoaded(new SimpleClassLoader().defineClass(NAME, bytes));

    File jarFile = new File(dir.resolve("p.jar").toFile());
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jarFile.handle()))) {
      out.putNextEntry(new JarEntry(ENTRY));
      out.write(bytes);
    }
    assertLoaded(new UrlClassLoader((ClassLoader) null, jarFile.getUrl()).defineClass(NAME));
    assertLoaded(new UrlClassLoader((ClassLoader) null, new File(dir.resolve("folder").toFile()).getUrl()).defineClass(NAME));

    try (JarFile jar = new JarFile(jarFile)) {
      JarClassLoader loader = new JarClassLoader(jar);
      Class<?> byName = loader.getClass(NAME);
      assertLoaded(byName);
      assertSame(byName, loader.getClass(jar.getEntry(ENTRY)));
      assertSame(byName, loader.getClass(NAME + ".class"));
      assertThrows(ClassException.class, () -> loader.getClass("a.Missing"));
    }
  }

  private static void assertLoaded(Class<?> type) throws Exception {
    assertEquals(NAME, type.getName());
    assertNotSame(Probe.class, type);
    assertEquals("probe", type.newInstance().toString());
  }
}
