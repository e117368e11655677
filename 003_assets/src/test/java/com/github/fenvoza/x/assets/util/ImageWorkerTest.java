/*
 * Checks the static pixel helpers of ImageWorker, its turning of raw byte buffers into
 * BufferedImages, cloning, and joining of images (including the TYPE_CUSTOM images that ImageIO
 * reads from TIFF), and a MandelbrotSet render.
 */
package com.github.fenvoza.x.assets.util;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.color.Color;

import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ImageWorkerTest {

  @Test
  void pixelAndColourHelpers() {
    assertEquals(0xFFFF0000, ImageWorker.asHash(255, 0, 0, 255));
    // asRGBA splits 0x80123456 from ARGB into red 0x12, green 0x34, blue 0x56 and alpha 0x80, with
    // alpha moved last.
    assertArrayEquals(new int[] {0x12, 0x34, 0x56, 0x80}, ImageWorker.asRGBA(0x80123456));
    // Pure green has a hue of 120 out of 360 degrees, which gives the hue 1/3.
    assertArrayEquals(new float[] {1 / 3f, 1, 1}, ImageWorker.asHSB(new Color(0xFF00FF00)), 1e-6f);
    assertEquals(255, ImageWorker.truncate(300));
    assertEquals(0, ImageWorker.truncate(-4));

    // The first row in the buffer becomes the bottom row; 3 bytes a pixel are opaque.
    BufferedImage rgb = ImageWorker.asImage(ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, (byte) 200}), 2, 2);
    assertEquals(0xFF010203, rgb.getRGB(0, 1));
    // 12 bytes over 4 pixels give 3 bytes each. The buffer's second row holds (7, 8, 9) and (10,
    // 11, 200) and becomes the top row, so (1, 0) is 0xFF0A0BC8.
    assertEquals(0xFF0A0BC8, rgb.getRGB(1, 0));
    BufferedImage rgba = ImageWorker.asImage(ByteBuffer.wrap(new byte[] {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16}), 2, 2);
    assertEquals(0x04010203, rgba.getRGB(0, 1));
    // 16 bytes give 4 bytes per pixel, read as red, green, blue, alpha, so bytes 13 to 16 become
    // ARGB 0x100D0E0F.
    assertEquals(0x100D0E0F, rgba.getRGB(1, 0));

    BufferedImage clone = ImageWorker.cloneImage(rgb);
    assertNotSame(rgb, clone);
    assertEquals(0xFF0A0BC8, clone.getRGB(1, 0));

    BufferedImage base = new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB);
    base.setRGB(0, 0, 0xFFFF0000);
    Image over = new Image(new BufferedImage(2, 2, BufferedImage.TYPE_INT_ARGB));
    over.getImage().setRGB(1, 1, 0xFF0000FF);
    // The second image lies over the first: (0, 0) keeps the base's red where the top image is
    // transparent, and (1, 1) takes the top image's blue.
    Image joined = ImageWorker.join(new Image(base), over);
    assertEquals(0xFFFF0000, joined.pixelAt(0, 0).hashCode());
    assertEquals(0xFF0000FF, joined.pixelAt(1, 1).hashCode());
  }

  @Test
  void joinTakesImagesOfCustomType() throws Exception {
    Image image = new Image(3, 2);
    image.getImage().setRGB(2, 1, 0xFF00FF00);
    // ImageIO reads TIFF into an image of custom type.
    Image tiff = image.convert(ImageFormat.TIFF);
    assertEquals(BufferedImage.TYPE_CUSTOM, tiff.getImage().getType());
    assertEquals(0xFF00FF00, ImageWorker.join(tiff, XAssets.getLoader().getImage(new BufferedImage(3, 2, BufferedImage.TYPE_INT_ARGB))).pixelAt(2, 1).hashCode());
  }

  @Test
  void mandelbrotRendersTheAskedSizeWithTheSetInBlack() {
    MandelbrotSet set = new MandelbrotSet();
    set.setZoom(40);
    Image image = set.generate(120, 80);
    assertEquals(120, image.getWidth());
    assertEquals(80, image.getHeight());
    // The centre is c = 0, inside the set; the corner, c = -1.5 - i, escapes.
    assertEquals(0xFF000000, image.pixelAt(60, 40).hashCode());
    assertNotEquals(0xFF000000, image.pixelAt(0, 0).hashCode());
  }
}
