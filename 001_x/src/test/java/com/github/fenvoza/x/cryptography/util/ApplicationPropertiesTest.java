/*
 * Checks that application properties are saved encrypted under a password, load back only with
 * that password, are encrypted by auto-save too, and default to a file under the user's home. It
 * also checks a GNU digest wrapped as a MessageDigest.
 */
package com.github.fenvoza.x.cryptography.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.github.fenvoza.x.cryptography.exception.CryptoException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.security.Password;
import com.github.fenvoza.x.security.safe.SafeInt;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ApplicationPropertiesTest {
  private static Password password(String text) {
    // Builds one SafeInt per character of the text, each with the same second argument.
    SafeInt[] data = new SafeInt[text.length()];
    for (int i = 0; i < data.length; i++) {
      data[i] = new SafeInt(text.charAt(i), 0x5A5AL);
    }
    return new Password(data);
  }

  private static ApplicationProperties open(File file, String password) {
    return ApplicationProperties.forApplication("app", file, password(password));
  }

  @Test
  void savedEncryptedAndLoadedWithThePassword(@TempDir Path dir) throws Exception {
    File file = new File(dir.resolve("app.properties").toFile());
    ApplicationProperties properties = open(file, "secret");
    properties.setProperty("greeting", "hello world");
    properties.save();
    // The key name must not appear in the saved bytes, which are read as one char per byte.
    assertFalse(new String(Files.readAllBytes(file.handle().toPath()), StandardCharsets.ISO_8859_1).contains("greeting"));

    ApplicationProperties loaded = open(file, "secret");
    loaded.load();
    assertEquals("hello world", loaded.getProperty("greeting"));
    // The method reference evaluates open at once, so only load is expected to throw for the wrong
    // password.
    assertThrows(CryptoException.class, open(file, "wrong")::load);
  }

  @Test
  void autoSaveEncryptsToo(@TempDir Path dir) throws Exception {
    File file = new File(dir.resolve("app.properties").toFile());
    ApplicationProperties properties = open(file, "secret");
    // No explicit save follows: the setProperty call alone must write the file for the second
    // instance to read it.
    properties.enableAutoSave();
    properties.setProperty("key", "value");
    ApplicationProperties loaded = open(file, "secret");
    loaded.load();
    assertEquals("value", loaded.getProperty("key"));
  }

  @Test
  void defaultFileIsInTheApplicationDataFolder(@TempDir Path home) throws Exception {
    // Skipped when APPDATA is set; the expected path below is built under user.home.
    assumeTrue(System.getenv("APPDATA") == null);
    String userHome = System.getProperty("user.home");
    // Points user.home at the temporary folder so the default file lands there; the finally block
    // restores it.
    System.setProperty("user.home", home.toString());
    try {
      ApplicationProperties properties = ApplicationProperties.forApplication("x-test-app", password("secret"));
      properties.setProperty("key", "value");
      properties.save();
      // The expected layout is a folder named by a dot plus the application name, holding a file
      // named ".properties".
      assertTrue(Files.isRegularFile(home.resolve(".x-test-app").resolve(".properties")));
    } finally {
      System.setProperty("user.home", userHome);
    }
  }

  @Test
  void delegatedGnuDigestDigestsLikeItsDelegate() throws Exception {
    byte[] data = "abc".getBytes(StandardCharsets.US_ASCII);
    MessageDigest digest = new DelegatedGnuDigest(new gnu.crypto.hash.Sha256());
    // SHA-256 gives 32 bytes, and the output must match the JDK's own SHA-256 for the same input.
    assertEquals(32, digest.getDigestLength());
    assertArrayEquals(MessageDigest.getInstance("SHA-256").digest(data), digest.digest(data));
  }
}
