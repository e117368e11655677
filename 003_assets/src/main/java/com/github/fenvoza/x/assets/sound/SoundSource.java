package com.github.fenvoza.x.assets.sound;

import com.github.fenvoza.x.assets.exception.AssetException;

import javax.annotation.Nonnull;

/**
 * A named source of a sound in a format; load() reads the sound from the source's input.
 */
public abstract class SoundSource {
  private final SoundFormat format;
  private final String      name;

  /**
   * Name and format are fixed when the source is made.
   */
  protected SoundSource(@Nonnull String name, @Nonnull SoundFormat format) {
    this.name   = name;
    this.format = format;
  }

  @Nonnull
  public SoundFormat getFormat() {
    return this.format;
  }

  /**
   * What the sound is read from; subclasses narrow the type.
   */
  @Nonnull
  public abstract Object getInput();

  @Nonnull
  public String getName() {
    return this.name;
  }

  /**
   * Failures come as AssetException, which is unchecked.
   */
  @Nonnull
  public abstract Sound load()
    throws AssetException;
}
