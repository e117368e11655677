package com.github.fenvoza.x.assets.image.exception;

import com.github.fenvoza.x.assets.exception.AssetException;

/**
 * Thrown when an image cannot be encoded or decoded.
 */
public class ImageException extends AssetException {

  /**
   * Used both for data no reader takes and for images no writer accepts.
   */
  public ImageException(CharSequence message) {
    super(message);
  }

  public ImageException(CharSequence message, Throwable cause) {
    super(message, cause);
  }
}
