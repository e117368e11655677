package com.github.fenvoza.x.assets;

import com.github.fenvoza.x.assets.exception.AssetException;
import com.github.fenvoza.x.assets.exception.CodecNotFoundException;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.assets.image.codec.ImageCodec;
import com.github.fenvoza.x.assets.image.exception.ImageException;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;

/**
 * Holds the codecs by format and loads images through them.
 */
public class AssetManager {
  /**
   * Every access goes through a synchronized method of this manager.
   */
  private final Map<ImageFormat, ImageCodec> codecs = new HashMap<>();

  @Nonnull
  public synchronized ImageCodec getCodec(@Nonnull ImageFormat format)
    throws CodecNotFoundException {
    final ImageCodec codec = this.codecs.get(format);

    // A missing codec throws instead of returning null.
    if (codec == null) {
      throw new CodecNotFoundException("No codec registered for " + format + " format");
    }

    return codec;
  }

  /**
   * No codec is involved; the image is wrapped as it is.
   */
  @Nonnull
  public Image getImage(@Nonnull BufferedImage image)
    throws CodecNotFoundException {
    return new Image(image);
  }

  /**
   * Decodes the bytes with the codec registered for the format; bytes the codec cannot read fail
   * with ImageException.
   */
  @Nonnull
  public Image getImage(@Nonnull ImageFormat format, @Nonnull byte[] bytes)
    throws AssetException {
    final ImageCodec codec = this.getCodec(format);

    // A codec is registered for a format it can only encode, so having a codec does not mean it
    // can read.
    if (!codec.hasDecoder(format)) {
      throw new ImageException(codec.getClass().getSimpleName() + "'s decoder for " + format + " format not available");
    }

    try {
      return new Image(format, codec.read(new ByteArrayInputStream(bytes), format));
    }
    catch (IOException exception) {
      throw new ImageException("Failed to read " + format + " image", exception);
    }
  }

  public synchronized boolean hasCodec(@Nonnull ImageFormat format) {
    return this.codecs.containsKey(format);
  }

  /**
   * Registers the codec for every format of ImageFormat.values() that it can decode or encode,
   * replacing the codec registered before for those formats.
   */
  public synchronized void registerCodec(@Nonnull ImageCodec codec) {
    // Formats this codec handles neither way keep their earlier codec; for the rest, the latest
    // registration wins.
    ImageFormat.values().forEach(format -> {
      if (codec.hasDecoder(format) || codec.hasEncoder(format)) {
        this.codecs.put(format, codec);
      }
    });
  }
}
