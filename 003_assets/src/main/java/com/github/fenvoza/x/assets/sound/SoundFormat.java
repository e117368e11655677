/*
 * Sound formats as shared constants, each with a name and file suffixes; formats compare by
 * identity, so a new instance with the same name counts as a different format.
 */
package com.github.fenvoza.x.assets.sound;

import com.github.fenvoza.x.assets.AssetFormat;

import javax.annotation.Nonnull;

/**
 * The sound file formats javax.sound.sampled reads.
 */
public class SoundFormat
  extends AssetFormat {
  public static final SoundFormat AIFF = new SoundFormat("AIFF", new String[] {"aiff", "aif"});
  public static final SoundFormat AU   = new SoundFormat("AU", new String[] {"au", "snd"});
  public static final SoundFormat WAV  = new SoundFormat("WAV", new String[] {"wav"});

  public SoundFormat(@Nonnull String name, @Nonnull String[] suffixes) {
    super(name, suffixes);
  }
}
