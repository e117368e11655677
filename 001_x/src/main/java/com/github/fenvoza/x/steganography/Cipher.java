/*
 * Declares how to hide text or raw bytes in an Image and read them back. canEncode and
 * canEncodeData let a caller check input before encode or encodeData, and isEncoded tests for
 * hidden content without returning it.
 */
package com.github.fenvoza.x.steganography;

import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.steganography.exception.SteganographyException;

import javax.annotation.Nonnull;

public interface Cipher
{
  boolean canEncode (@Nonnull Image image, @Nonnull CharSequence sequence);

  boolean canEncodeData (@Nonnull Image image, @Nonnull byte[] data);

  @Nonnull
  String decode (@Nonnull Image image) throws SteganographyException;

  @Nonnull
  byte[] decodeData (@Nonnull Image image) throws SteganographyException;

  void encode (@Nonnull Image image, @Nonnull CharSequence sequence) throws SteganographyException;

  void encodeData (@Nonnull Image image, @Nonnull byte[] data) throws SteganographyException;

  boolean isEncoded (@Nonnull Image image);
}
