/*
 * Tests WindowsRegistry on one key under the current user, going from missing to written, listed
 * and deleted, checking the RegistryState of each call. The steps depend on their order: each one
 * relies on what the one before left. The second test starts a separate JVM that runs
 * SysRegistryMain and expects exit code 3, which it gives only when a registry read throws
 * RegistryException.
 */
package com.github.fenvoza.x.sys.impl.windows.registry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.sys.impl.windows.registry.exception.RegistryException;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs on the registry stand-in of stubs/java, chosen by the tests' java.util.prefs.PreferencesFactory.
 */
class SysRegistryTest {

  private static final HKey USER = HKey.CURRENT_USER;
  /**
   * Keys are written with forward slashes here.
   */
  private static final String KEY = "Software/SysRegistryTest";

  @Test
  void writeReadListAndDelete() {
    assertNull(WindowsRegistry.read(USER, KEY));
    assertFalse(WindowsRegistry.exists(USER, KEY));
    // Writing into a missing key gives NOT_FOUND rather than creating it.
    assertEquals(RegistryState.NOT_FOUND, WindowsRegistry.write(USER, KEY, "name", "value"));
    // Creating KEY/Sub creates KEY as well, since the write below then succeeds.
    assertEquals(RegistryState.SUCCESS, WindowsRegistry.create(USER, KEY + "/Sub"));

    assertEquals(RegistryState.SUCCESS, WindowsRegistry.write(USER, KEY, "name", "value"));
    assertEquals("value", WindowsRegistry.read(USER, KEY, "name"));
    XMap<String, String> values = WindowsRegistry.read(USER, KEY);
    // Reading a key gives only its values, one here; the subkey Sub is not among them.
    assertEquals(1, values.size());
    assertEquals("value", values.get("name"));
    // readKeys lists the names of the direct subkeys only, so the result is just "Sub".
    assertEquals(Collections.singletonList("Sub"), Arrays.asList(WindowsRegistry.readKeys(USER, KEY).toArray()));
    assertTrue(WindowsRegistry.exists(USER, KEY));

    assertEquals(RegistryState.SUCCESS, WindowsRegistry.delete(USER, KEY, "name"));
    assertNull(WindowsRegistry.read(USER, KEY, "name"));
    // Deleting a value that is already gone gives NOT_FOUND again.
    assertEquals(RegistryState.NOT_FOUND, WindowsRegistry.delete(USER, KEY, "name"));
    // The subkey is deleted before its parent.
    assertEquals(RegistryState.SUCCESS, WindowsRegistry.delete(USER, KEY + "/Sub"));
    assertEquals(RegistryState.SUCCESS, WindowsRegistry.delete(USER, KEY));
    assertFalse(WindowsRegistry.exists(USER, KEY));
    assertEquals(RegistryState.NOT_FOUND, WindowsRegistry.delete(USER, KEY));
  }

  @Test
  void withoutWindowsTheRegistryFails(@TempDir Path folder) throws Exception {
    // A JVM with the JDK's own preferences, whose roots there (on Linux) have no registry functions
    Process process = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                                         "-Djava.util.prefs.userRoot=" + folder, "-Djava.util.prefs.systemRoot=" + folder,
                                         "-cp", Paths.get(SysRegistryMain.class.getProtectionDomain().getCodeSource().getLocation().toURI())
                                             + java.io.File.pathSeparator
                                             + Paths.get(WindowsRegistry.class.getProtectionDomain().getCodeSource().getLocation().toURI()),
                                         SysRegistryMain.class.getName()).start();
    // Exit 3 comes only from the catch in main; a read that returns normally ends with 0.
    assertEquals(3, process.waitFor());
  }
}

/**
 * Started by {@link SysRegistryTest}: exits with 3 when reading the registry fails with a RegistryException.
 */
class SysRegistryMain {

  public static void main(String[] args) {
    try {
      // Reading existing values goes through the preferences the child JVM was given.
      WindowsRegistry.read(HKey.CURRENT_USER, "Software");
    } catch (RegistryException expected) {
      System.exit(3);
    }
  }
}
