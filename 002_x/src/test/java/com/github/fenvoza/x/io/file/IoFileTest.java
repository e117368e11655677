/*
 * Checks the File and Directory wrappers in a temporary folder: writing creates missing parent
 * folders, a name splits at its last dot, a directory lists both files and folders, and a folder
 * for application data is created under user.home when no APPDATA variable is set.
 */
package com.github.fenvoza.x.io.file;

import com.github.fenvoza.x.io.exception.FileException;

import java.io.IOException;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoFileTest {
  @Test
  void filesAndFolders(@TempDir Path dir) throws IOException {
    File file = new File(new Directory(dir.toString()), "sub/a.txt");
    assertFalse(file.exists());
    file.write("text".getBytes());
    assertEquals("text", file.readString());
    // For sub/a.txt the name is "a", the full name "a.txt" and the format "txt".
    assertEquals("a/a.txt/txt", file.getName() + "/" + file.getFullName() + "/" + file.getFormat());
    new File(file.getParent(), "b.log").write(new byte[0]);
    new File(file.getParent(), "c.txt").handle().mkdir();
    // The three items are a.txt, b.log and the folder named c.txt, so folders count as items.
    assertEquals(3, file.getParent().getItems().size());
    assertEquals(file, file.getParent().getFiles(f -> f.getFormat().equals("txt")).first());
    assertThrows(FileException.class, file::asDirectory);
    assertTrue(file.delete());
    assertFalse(file.exists());
    assertTrue(new TempFile().exists());

    String userHome = System.getProperty("user.home");
    // user.home is pointed at the temp folder so the data folder is created there, and the finally
    // block restores it for later tests.
    System.setProperty("user.home", dir.toString());
    try {
      new File(new ApplicationDataDirectory("app"), "settings").write(new byte[] {1});
      // The dot-prefixed .app folder under home is expected only when APPDATA is unset.
      if (System.getenv("APPDATA") == null) assertTrue(new File(dir.resolve(".app/settings").toFile()).exists());
    } finally {
      System.setProperty("user.home", userHome);
    }
  }
}
