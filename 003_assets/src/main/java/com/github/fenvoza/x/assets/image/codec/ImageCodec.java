package com.github.fenvoza.x.assets.image.codec;

import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.assets.image.exception.ImageException;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * Decodes and encodes images of the formats it has a decoder or an encoder for.
 */
public interface ImageCodec {

  /**
   * When false, AssetManager refuses to read this format with this codec.
   */
  boolean hasDecoder(@Nonnull ImageFormat format);

  /**
   * Registration takes a codec for a format when either of these is true.
   */
  boolean hasEncoder(@Nonnull ImageFormat format);

  /**
   * @throws ImageException If the data is not an image the codec can read
   */
  @Nonnull
  BufferedImage read(@Nonnull InputStream stream, @Nonnull ImageFormat format)
    throws ImageException, IOException;

  /**
   * Either writes the whole image or throws; an image the encoder cannot take as it is is converted
   * first or refused with ImageException, never written as zero bytes.
   */
  void write(@Nonnull BufferedImage image, @Nonnull ImageFormat format, @Nonnull OutputStream stream)
    throws ImageException, IOException;
}
