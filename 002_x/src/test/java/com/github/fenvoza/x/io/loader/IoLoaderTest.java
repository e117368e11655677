/*
 * Loads a fresh copy of the nested Probe class through each of the library's class loaders: from
 * raw bytes, from a JAR URL, from a folder URL and from an open JarFile. The class bytes are
 * copied from the test classpath into a folder and a JAR in a temporary directory, and
 * assertLoaded checks each result is a different Class object with Probe's name that still behaves
 * like Probe. The last part compiles a two-class source at runtime to check that a superclass is
 * resolved from the same JAR.
 */
package com.github.fenvoza.x.io.loader;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.exception.ClassException;
import com.github.fenvoza.x.io.file.zip.JarFile;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoLoaderTest {
  /**
   * Public, static and with a default constructor, so a loaded copy can be created reflectively,
   * and toString gives a value that proves the copy runs Probe's code.
   */
  public static class Probe {
    @Override
    public String toString() {
      return "probe";
    }
  }

  private static final String NAME = Probe.class.getName();
  /**
   * Dots become slashes and the $ of the nested class stays, which matches the entry name in a JAR
   * or folder.
   */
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
    // A null parent and the assertNotSame check in assertLoaded together show the class was
    // defined from the given URL and not found through the test's own loader.
    assertLoaded(new UrlClassLoader((ClassLoader) null, jarFile.getUrl()).defineClass(NAME));
    assertLoaded(new UrlClassLoader((ClassLoader) null, new File(dir.resolve("folder").toFile()).getUrl()).defineClass(NAME));

    try (JarFile jar = new JarFile(jarFile)) {
      JarClassLoader loader = new JarClassLoader(jar);
      Class<?> byName = loader.getClass(NAME);
      assertLoaded(byName);
      // Loading by entry or by the name with a .class suffix gives back the very Class already
      // defined by this loader.
      assertSame(byName, loader.getClass(jar.getEntry(ENTRY)));
      assertSame(byName, loader.getClass(NAME + ".class"));
      assertThrows(ClassException.class, () -> loader.getClass("a.Missing"));
      assertThrows(ClassException.class, loader::load);
    }

    // A class whose superclass is only in the same JAR, in a package named "classes"
    Path source = Files.write(dir.resolve("Sub.java"), "package b.classes; public class Sub extends Base {} class Base {}".getBytes());
    // The system compiler returns 0 on success and writes b/classes/Sub.class and
    // b/classes/Base.class under dir.
    assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", dir.toString(), source.toString()));
    File subJar = new File(dir.resolve("sub.jar").toFile());
    try (JarOutputStream out = new JarOutputStream(new FileOutputStream(subJar.handle()))) {
      for (String entry : new String[] {"b/classes/Sub.class", "b/classes/Base.class"}) {
        out.putNextEntry(new JarEntry(entry));
        out.write(Files.readAllBytes(dir.resolve(entry)));
      }
    }
    try (JarFile jar = new JarFile(subJar)) {
      // The superclass resolving to b.classes.Base shows that defining Sub let the loader find
      // Base among the same JAR's entries.
      assertEquals("b.classes.Base", new JarClassLoader(jar).getClass("b.classes.Sub").getSuperclass().getName());
    }
  }

  /**
   * The same name, a Class object other than Probe.class and a working instance together show the
   * class was defined again by the loader under test.
   */
  private static void assertLoaded(Class<?> type) throws Exception {
    assertEquals(NAME, type.getName());
    assertNotSame(Probe.class, type);
    assertEquals("probe", type.newInstance().toString());
  }
}
