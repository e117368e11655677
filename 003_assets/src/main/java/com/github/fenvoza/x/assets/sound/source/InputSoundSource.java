/*
 * Backs a sound with a Resource. Each load reads the resource's whole content and builds a Sound
 * in the given format. Read and decode failures both come out as AssetException. The class also
 * implements Resource itself by passing stream requests on to the wrapped one.
 */
package com.github.fenvoza.x.assets.sound.source;

import com.github.fenvoza.x.assets.exception.AssetException;
import com.github.fenvoza.x.assets.sound.Sound;
import com.github.fenvoza.x.assets.sound.SoundFormat;
import com.github.fenvoza.x.assets.sound.SoundSource;
import com.github.fenvoza.x.assets.sound.exception.SoundException;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

public class InputSoundSource extends SoundSource implements Resource {
  
  private final Resource input;
  
  public InputSoundSource(@Nonnull String name, @Nonnull SoundFormat format, @Nonnull Resource input) {
    super(name, format);
    this.input = input;
  }
  
  @Nonnull
  @Override
  public Resource getInput() {
    return this.input;
  }
  
  @Nonnull
  @Override
  public Sound load() throws AssetException {
    try {
      // Nothing is cached here, so every call reads the resource again.
      return new Sound(getFormat(), getInput().readData());
    }
    catch (IOException | SoundException e) {
      throw new AssetException(e);
    }
  }
  
  @Nonnull
  @Override
  public InputStream newInputStream() throws IOException {
    // This lets the source stand in wherever a Resource is expected, with streams opened on the
    // underlying resource.
    return getInput().newInputStream();
  }
}
