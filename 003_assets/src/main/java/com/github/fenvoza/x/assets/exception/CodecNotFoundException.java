package com.github.fenvoza.x.assets.exception;

/**
 * Thrown when no codec is registered for a format.
 */
public class CodecNotFoundException extends AssetException {

  /**
   * Thrown by AssetManager.getCodec before any decoding is tried.
   */
  public CodecNotFoundException(CharSequence message) {
    super(message);
  }
}
