package com.github.fenvoza.x.assets.font.exception;

import com.github.fenvoza.x.assets.exception.AssetException;

/**
 * Thrown when a font or its glyphs cannot be loaded.
 */
public class FontException extends AssetException {

  /**
   * The only constructor, so every font failure carries a message and a cause.
   */
  public FontException(CharSequence message, Throwable cause) {
    super(message, cause);
  }
}
