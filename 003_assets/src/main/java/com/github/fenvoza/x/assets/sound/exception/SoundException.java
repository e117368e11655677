package com.github.fenvoza.x.assets.sound.exception;

import com.github.fenvoza.x.assets.exception.AssetException;

/**
 * Thrown when sound data cannot be read as audio.
 */
public class SoundException extends AssetException {

  /**
   * Any catch of AssetException also catches this exception.
   */
  public SoundException(CharSequence message, Throwable cause) {
    super(message, cause);
  }
}
