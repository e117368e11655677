/*
 * Hides ASCII text in image pixels and reads it back, also after a PNG round trip, then checks the
 * capacity limit and the inputs that are refused.
 */
package com.github.fenvoza.x.steganography;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.steganography.exception.SteganographyException;

import java.io.IOException;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

class AsciiRgbCipherTest {
  private final AsciiRgbCipher cipher = new AsciiRgbCipher();

  @Test
  void textHiddenInAnImageReadsBack() throws IOException {
    Image image = new Image(10, 10);
    assertFalse(cipher.isEncoded(image));
    cipher.encode(image, "Hi");
    assertTrue(cipher.isEncoded(image));
    assertEquals("Hi", cipher.decode(image));

    // Reading from re-encoded PNG bytes shows that the hidden data survives saving and loading.
    Image reloaded = XAssets.getLoader().getImage(ImageFormat.PNG, image.readBytes(ImageFormat.PNG));
    assertEquals("Hi", cipher.decode(reloaded));
  }

  @Test
  void refusesTextThatDoesNotFitOrIsNotAscii() {
    Image image = new Image(10, 10);
    // maxDataLength gives the capacity of the 10 by 10 image; text of exactly that length must
    // fit, and one more char must be refused.
    char[] longest = new char[cipher.maxDataLength(image)];
    Arrays.fill(longest, 'a');
    cipher.encode(image, new String(longest));
    assertEquals(new String(longest), cipher.decode(image));
    assertThrows(SteganographyException.class, () -> cipher.encode(image, new String(longest) + "a"));
    assertThrows(SteganographyException.class, () -> cipher.encode(image, "é"));
    // Besides chars outside ASCII, a zero char is refused in text, and a zero byte is refused in
    // raw data.
    assertThrows(SteganographyException.class, () -> cipher.encode(image, "a\0b"));
    assertThrows(SteganographyException.class, () -> cipher.encodeData(image, new byte[] {1, 0, 2}));
  }
}
