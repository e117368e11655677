/*
 * Tests Properties auto-saving. Once enableAutoSave is given a file, each setProperty writes the
 * whole set to it. If the write fails, the error goes to the supplied handler, or is thrown as
 * UncheckedIOException when no handler is given.
 */
package com.github.fenvoza.x.cfg.props;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.io.file.File;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PropertiesTest {
  @Test
  void autoSavesEachChangeAndReportsFailures(@TempDir Path dir) throws IOException {
    File file = new File(dir.resolve("app.properties").toFile());
    Properties properties = new Properties();
    properties.enableAutoSave(file);
    // The value holds non-ASCII letters, spaces and '=', and it must come back unchanged after
    // saving and loading a fresh instance.
    properties.setProperty("name", "Grüße = x");
    Properties loaded = new Properties();
    loaded.load(file);
    assertEquals("Grüße = x", loaded.getProperty("name"));

    // "plain" is created as an ordinary file, so a path beneath it can never be written, which
    // forces the save to fail.
    File unwritable = new File(Files.createFile(dir.resolve("plain")).resolve("app.properties").toFile());
    List<Exception> errors = new ArrayList<>();
    // With a handler, the failed save is reported to it and setProperty returns normally, one
    // IOException per change.
    properties.enableAutoSave(unwritable, errors::add);
    properties.setProperty("key", "value");
    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof IOException);
    // Enabling again without a handler replaces the earlier handler, so the next failing save is
    // thrown as UncheckedIOException.
    properties.enableAutoSave(unwritable);
    assertThrows(UncheckedIOException.class, () -> properties.setProperty("key", "other"));
  }
}
