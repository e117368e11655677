/*
 * Round-trips bytes and strings through keyed AES and DES, and checks that feeding the data in
 * pieces through a started cipher gives exactly the bytes of a one-shot encrypt.
 */
package com.github.fenvoza.x.cryptography.impl.cipher;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.fenvoza.x.cryptography.AbstractCipher;
import com.github.fenvoza.x.cryptography.BuildableCipher;
import com.github.fenvoza.x.cryptography.exception.SaltRequiredException;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class CipherTest {
  private static final byte[] DATA = "forty bytes of plain text to be encrypted".getBytes();

  @Test
  void aesAndDesEncryptAndDecrypt() {
    for (AbstractCipher cipher : new AbstractCipher[] {new Aes("key"), new Des("key")}) {
      byte[] encrypted = cipher.encrypt(DATA);
      assertFalse(new String(encrypted).contains("plain"));
      assertArrayEquals(DATA, cipher.decrypt(encrypted));
      assertEquals("some text", cipher.decryptToStr(cipher.encrypt("some text")));
    }
    // A key is a precondition: an Aes built without one throws on encrypt.
    assertThrows(SaltRequiredException.class, () -> new Aes().encrypt(DATA));
  }

  @Test
  void stepByStepGivesTheSameBytesAsEncrypt() {
    for (AbstractCipher cipher : new AbstractCipher[] {new Aes("key"), new Des("key")}) {
      BuildableCipher steps = cipher.start(BuildableCipher.Mode.ENCRYPT);
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      // The split at byte 20 falls inside a block for both ciphers (AES blocks are 16 bytes, DES
      // blocks 8), so update has to carry leftover bytes into the next call and end has to emit
      // what remains.
      for (byte[] part : new byte[][] {steps.update(Arrays.copyOfRange(DATA, 0, 20)),
          steps.update(Arrays.copyOfRange(DATA, 20, DATA.length)), steps.end()}) {
        out.write(part, 0, part.length);
      }
      // Equality with a separate encrypt call also requires that encrypting with the same key
      // gives the same bytes each time.
      assertArrayEquals(cipher.encrypt(DATA), out.toByteArray());
    }
  }
}
