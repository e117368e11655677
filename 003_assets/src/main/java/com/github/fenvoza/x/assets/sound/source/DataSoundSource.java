/*
 * Holds a sound's encoded bytes in memory and turns them into a Sound on request, pairing them
 * with the name and format given to the parent class. Decoding errors come out as AssetException.
 */
package com.github.fenvoza.x.assets.sound.source;

import com.github.fenvoza.x.assets.exception.AssetException;
import com.github.fenvoza.x.assets.sound.Sound;
import com.github.fenvoza.x.assets.sound.SoundFormat;
import com.github.fenvoza.x.assets.sound.SoundSource;
import com.github.fenvoza.x.assets.sound.exception.SoundException;

import javax.annotation.Nonnull;

public class DataSoundSource extends SoundSource {
  
  private final byte[] input;
  
  public DataSoundSource(@Nonnull String name, @Nonnull SoundFormat format, @Nonnull byte[] input) {
    super(name, format);
    // The array is stored without a copy, so later changes by the caller show up in the next load.
    this.input = input;
  }
  
  @Nonnull
  @Override
  public byte[] getInput() {
    return this.input;
  }
  
  @Nonnull
  @Override
  public Sound load() throws AssetException {
    try {
      return new Sound(getFormat(), getInput());
    }
    catch (SoundException exception) {
      throw new AssetException(exception);
    }
  }
}
