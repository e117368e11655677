package com.github.fenvoza.x.assets.image.codec;

import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.assets.image.exception.ImageException;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.imageio.ImageIO;

/**
 * Codec on javax.imageio. It handles the formats whose name ImageIO knows as a reader or writer
 * format name; on a bare JDK these are BMP, GIF, JPG, PNG, TIFF and WBMP.
 */
public class ImageIoCodec
  implements ImageCodec {
  /**
   * Tried in order when a writer refuses an image as it is: the writers of formats without alpha
   * (JPG, BMP) refuse ARGB images, and WBMP takes only one bit a pixel.
   */
  private static final int[] FALLBACK_TYPES = {BufferedImage.TYPE_INT_RGB, BufferedImage.TYPE_BYTE_BINARY};

  @Override
  public boolean hasDecoder(@Nonnull ImageFormat format) {
    // The ImageIO registry is asked on every call, by the format's name.
    return ImageIO.getImageReadersByFormatName(format.getName()).hasNext();
  }

  @Override
  public boolean hasEncoder(@Nonnull ImageFormat format) {
    return ImageIO.getImageWritersByFormatName(format.getName()).hasNext();
  }

  @Nonnull
  @Override
  public BufferedImage read(@Nonnull InputStream stream, @Nonnull ImageFormat format)
    throws ImageException, IOException {
    // ImageIO finds the reader from the data itself and gives null when no reader takes it.
    final BufferedImage image = ImageIO.read(stream);

    // The format is not checked: readable data of another format is still returned.
    if (image == null) {
      throw new ImageException("The data is not a readable image (" + format + " expected)");
    }

    return image;
  }

  @Override
  public void write(@Nonnull BufferedImage image, @Nonnull ImageFormat format, @Nonnull OutputStream stream)
    throws ImageException, IOException {
    // ImageIO.write returns false, having written nothing, when no writer takes the image's type;
    // the image is then redrawn into a type the writer takes, which may lose alpha and colours.
    if (ImageIO.write(image, format.getName(), stream)) {
      return;
    }

    // The image's own type is skipped, since the first write already refused it.
    for (final int type : FALLBACK_TYPES) {
      if ((image.getType() != type) && ImageIO.write(redraw(image, type), format.getName(), stream)) {
        return;
      }
    }

    // Every fallback type was refused too.
    throw new ImageException(this.getClass().getSimpleName() + " cannot write this image in " + format + " format");
  }

  @Nonnull
  private static BufferedImage redraw(@Nonnull BufferedImage image, int type) {
    // Same size; an INT_RGB copy starts black, so transparent pixels come out black.
    final BufferedImage result   = new BufferedImage(image.getWidth(), image.getHeight(), type);
    final Graphics2D    graphics = result.createGraphics();

    graphics.drawImage(image, 0, 0, null);
    // Frees the graphics context once drawing is done.
    graphics.dispose();
    return result;
  }
}
