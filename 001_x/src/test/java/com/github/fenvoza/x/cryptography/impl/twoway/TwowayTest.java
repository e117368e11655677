/*
 * Round-trips text, an image and raw bytes through the two-way codecs, and checks exact outputs
 * where the encoding is standard.
 */
package com.github.fenvoza.x.cryptography.impl.twoway;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.cryptography.Twoway;

import org.junit.jupiter.api.Test;

class TwowayTest {
  @Test
  void base64EncodesTextAndImages() {
    Base64 base64 = new Base64();
    assertEquals("aGVsbG8=", base64.encryptToStr("hello"));
    assertEquals("hello", base64.decryptToStr("aGVsbG8="));

    Image image = new Image(2, 1);
    image.getImage().setRGB(1, 0, 0xFF336699);
    // Decrypting the encrypted image must give bytes that the loader reads as a PNG, with the set
    // pixel intact.
    byte[] png = base64.decrypt(base64.encrypt(image));
    Image decoded = XAssets.getLoader().getImage(ImageFormat.PNG, png);
    assertEquals(0xFF336699, decoded.getImage().getRGB(1, 0));
  }

  @Test
  void caesarCipherShiftsBytes() {
    CaesarCipher caesar = new CaesarCipher(16);
    // Each byte moves up by 16: 'A' (65) becomes 81, which is 'Q'.
    assertEquals("QRS", caesar.encryptToStr("ABC"));
    assertEquals("ABC", caesar.decryptToStr("QRS"));
  }

  @Test
  void bytawayAndByteSwitchRoundTrip() {
    // The data covers zero, both ends of the signed byte range (127 and -128), and -1.
    byte[] data = {0, 1, 2, 127, -128, -1, 42};
    for (Twoway twoway : new Twoway[] {new Bytaway(), new ByteSwitch()}) {
      assertArrayEquals(data, twoway.decrypt(twoway.encrypt(data)));
    }
  }
}
