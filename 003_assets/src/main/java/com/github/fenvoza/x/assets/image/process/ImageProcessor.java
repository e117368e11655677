package com.github.fenvoza.x.assets.image.process;

import com.github.fenvoza.x.assets.image.Image;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;

import javax.annotation.Nonnull;

/**
 * Edits the pixels of an image on a working copy: start() takes the copy, setPixel() changes it,
 * and finish() puts it into the image through Image.setImage, which counts the change.
 */
public class ImageProcessor {
  protected final Image         image;
  /**
   * Null until start() runs.
   */
  protected       BufferedImage buffer;

  public ImageProcessor(@Nonnull Image image) {
    this.image = image;
  }

  /**
   * Puts the working copy into the image and returns the image.
   */
  @Nonnull
  public Image finish() {
    this.image.setImage(this.buffer);
    return this.image;
  }

  /**
   * The value is a packed 0xAARRGGBB int, as Color.hashCode() gives it.
   */
  public void setPixel(int x, int y, int argb) {
    // Coordinates outside the image throw; on an image without alpha, the alpha byte is dropped.
    this.buffer.setRGB(x, y, argb);
  }

  /**
   * Takes a fresh working copy of the image's pixels; changes not finished are dropped. The raster
   * is copied sample for sample, not redrawn, so pixels left alone keep their exact values even
   * where they are nearly transparent.
   */
  @Nonnull
  public ImageProcessor start() {
    final BufferedImage source = this.image.getImage();
    final ColorModel    model  = source.getColorModel();

    // The same colour model and premultiplied flag keep each sample in the layout of the source.
    this.buffer = new BufferedImage(model, source.copyData(null), model.isAlphaPremultiplied(), null);
    return this;
  }
}
