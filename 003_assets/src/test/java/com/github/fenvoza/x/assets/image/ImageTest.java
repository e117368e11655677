/*
 * Exercises Image from end to end: drawing through processors, cutting, cloning, encoding to PNG
 * and reading back through the XAssets loader, converting between formats, writing a temp file,
 * looking up formats, and the failures for missing codecs and bad data. Single pixels are compared
 * as ARGB ints through pixelAt(...).hashCode(), and whole images through createPixels().
 */
package com.github.fenvoza.x.assets.image;

import com.github.fenvoza.x.assets.AssetFormat;
import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.exception.CodecNotFoundException;
import com.github.fenvoza.x.assets.image.exception.ImageException;
import com.github.fenvoza.x.assets.image.process.ImageProcessor;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.geometry.bounds.Bounds;
import com.github.fenvoza.x.geometry.position.Position;
import com.github.fenvoza.x.io.file.TempFile;

import java.awt.Cursor;
import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ImageTest {

  /**
   * Keeps the iteration order of the view, so the list comparisons below also check the order of
   * the formats.
   */
  private static List<String> names(XView<ImageFormat> formats) {
    return formats.stream().map(AssetFormat::getName).collect(Collectors.toList());
  }

  @Test
  void imageIsDrawnCutClonedEncodedConvertedAndWritten() throws Exception {
    Image image = new Image(4, 3);
    ImageProcessor processor = image.newProcessor();
    processor.setPixel(1, 2, 0x80FF0000);
    processor.finish();
    assertEquals(0x80FF0000, image.pixelAt(1, 2).hashCode());
    assertEquals(1, image.getChangeCount());
    assertEquals(4, (int) image.getBounds().getWidth());
    assertEquals(3, (int) image.getBounds().getHeight());

    // The cut starts at (1, 1), so source pixel (1, 2) lands at (1 - 1, 2 - 1) = (0, 1) in the 2
    // by 2 result.
    Image cut = image.cut(new Position(1, 1), new Bounds(2, 2));
    assertEquals(0x80FF0000, cut.pixelAt(0, 1).hashCode());
    Image clone = image.clone();
    assertNotSame(image.getImage(), clone.getImage());
    assertArrayEquals(image.createPixels(), clone.createPixels());

    byte[] png = image.readBytes(ImageFormat.PNG);
    // Every PNG starts with its signature: 0x89 followed by the ASCII letters P, N and G.
    assertArrayEquals(new byte[] {(byte) 0x89, 0x50, 0x4E, 0x47}, Arrays.copyOf(png, 4));
    ByteArrayOutputStream stream = new ByteArrayOutputStream();
    image.write(stream);
    Image back = XAssets.getLoader().getImage(ImageFormat.PNG, stream.toByteArray());
    assertArrayEquals(image.createPixels(), back.createPixels());

    // BMP has no alpha: the half-transparent red is drawn over black.
    Image bmp = image.convert(ImageFormat.BMP);
    assertSame(ImageFormat.BMP, bmp.getFormat());
    // Alpha 0x80 over black scales red 0xFF to about 0x80, opaque. The mask 0xFFF00000 keeps the
    // alpha and the top four bits of red, so any rounding in the lower bits of red still passes.
    assertEquals(0xFF800000, bmp.pixelAt(1, 2).hashCode() & 0xFFF00000);

    TempFile file = image.toTempFile();
    assertArrayEquals(image.createPixels(), XAssets.getLoader().getImage(ImageFormat.PNG, file.readData()).createPixels());
  }

  @Test
  void formatsAreFoundByMimeTypeAndByTheRegisteredCodec() {
    // The lookup ignores case: "IMAGE/JPEG" finds JPG.
    assertEquals(Arrays.asList("JPG"), names(ImageFormat.byMimeType("IMAGE/JPEG")));
    List<String> expected = Arrays.asList("BMP", "GIF", "JPG", "PNG", "TIFF", "WBMP");
    assertEquals(expected, names(ImageFormat.readableFormats()));
    assertEquals(expected, names(ImageFormat.writableFormats()));
  }

  @Test
  void cursorAndIconNeedADisplay() {
    Image image = new Image(16, 16);
    assertEquals(Cursor.CUSTOM_CURSOR, image.toCursor(new Position(3, 4)).getType());
    assertEquals(16, image.toIcon().getIconWidth());
  }

  @Test
  void everyWritableFormatWritesAnImageThatReadsBack() throws Exception {
    // An ARGB image, which the JPG, BMP and WBMP writers of ImageIO refuse as it is.
    Image image = new Image(5, 4);
    // Each writable format must accept the ARGB image through convert and give back the same size;
    // the format name labels a failing assertion.
    for (ImageFormat format : ImageFormat.writableFormats()) {
      Image back = image.convert(format);
      assertEquals(5, back.getWidth(), format.getName());
      assertEquals(4, back.getHeight(), format.getName());
    }
  }

  @Test
  void missingCodecsAndDataThatIsNoImageFail() {
    Image image = new Image();
    assertThrows(CodecNotFoundException.class, () -> image.readBytes(ImageFormat.XBM));
    assertThrows(CodecNotFoundException.class, () -> new Image(ImageFormat.PSD, image.getImage()));
    assertThrows(ImageException.class, () -> XAssets.getLoader().getImage(ImageFormat.PNG, new byte[] {1, 2, 3}));
  }

  @Test
  void processorsCommitIntoTheImageOrIntoACopy() {
    Image image = new Image(2, 2);
    // Writing to the BufferedImage directly goes around the processors, so the change count stays
    // 0. The value is almost fully transparent (alpha 4).
    image.getImage().setRGB(1, 0, 0x04010203);
    ImageProcessor copier = image.newCopyProcessor();
    copier.setPixel(0, 0, 0xFF00FF00);
    Image copy = copier.finish();
    assertEquals(0, image.pixelAt(0, 0).hashCode());
    assertEquals(0, image.getChangeCount());
    assertEquals(0xFF00FF00, copy.pixelAt(0, 0).hashCode());

    ImageProcessor processor = image.newProcessor();
    processor.setPixel(1, 1, 0xFF0000FF);
    assertEquals(0, image.pixelAt(1, 1).hashCode());
    assertSame(image, processor.finish());
    assertEquals(0xFF0000FF, image.pixelAt(1, 1).hashCode());
    // Pixels left alone keep their exact value, however transparent.
    assertEquals(0x04010203, image.pixelAt(1, 0).hashCode());
  }
}
