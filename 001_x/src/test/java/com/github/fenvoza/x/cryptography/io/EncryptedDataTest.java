/*
 * Writes two strings with an AES encrypter set, then reads them back in the same order with a
 * decrypter using the same key.
 */
package com.github.fenvoza.x.cryptography.io;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.github.fenvoza.x.cryptography.impl.cipher.Aes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class EncryptedDataTest {
  @Test
  void encryptedStringsReadBack() throws IOException {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try (EncryptedDataOutput output = new EncryptedDataOutput(bytes)) {
      output.setEncrypter(new Aes("key"));
      // A non-ASCII text checks that writeUTF keeps characters beyond ASCII through encryption.
      output.writeUTF("Grüße");
      output.writeASCII("plain ASCII");
    }
    // ISO-8859-1 maps each byte to exactly one char, so the search looks at the raw output bytes.
    assertFalse(new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1).contains("plain"));

    try (EncryptedDataInput input = new EncryptedDataInput(new ByteArrayInputStream(bytes.toByteArray()))) {
      input.setDecrypter(new Aes("key"));
      assertEquals("Grüße", input.readUTF());
      assertEquals("plain ASCII", input.readASCII());
    }
  }
}
