package com.github.fenvoza.x.assets.image.process;

import com.github.fenvoza.x.assets.image.Image;

import javax.annotation.Nonnull;

/**
 * A processor that leaves its source image alone: finish() gives a new image, in the source's
 * format, holding the working copy.
 */
public class CopyImageProcessor
  extends ImageProcessor {

  public CopyImageProcessor(@Nonnull Image image) {
    super(image);
  }

  @Nonnull
  @Override
  public Image finish() {
    // The source image and its change count stay untouched; start() must have run first.
    return new Image(this.image.getFormat(), this.buffer);
  }
}
