package com.github.fenvoza.x.assets.sound;

import com.github.fenvoza.x.assets.Asset;
import com.github.fenvoza.x.assets.sound.exception.SoundException;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.annotation.Nonnull;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * A sound's format and its data. The data is kept as passed, not copied.
 */
public class Sound
  implements Asset {
  private final byte[]      data;
  private final SoundFormat format;

  /**
   * The data is read as audio here, so data javax.sound.sampled cannot read fails at once.
   */
  public Sound(@Nonnull SoundFormat format, @Nonnull byte[] data)
    throws SoundException {
    // The stream is opened only to test the data and closed by the try.
    try (final AudioInputStream ignored = AudioSystem.getAudioInputStream(new ByteArrayInputStream(data))) {
      this.format = format;
      this.data   = data;
    }
    catch (UnsupportedAudioFileException | IOException exception) {
      // The format only names the error; audio javax.sound.sampled reads in another format is
      // still accepted.
      throw new SoundException("The data is not readable " + format + " audio", exception);
    }
  }

  @Nonnull
  public byte[] getData() {
    // The array itself is returned, so changes reach this sound.
    return this.data;
  }

  @Nonnull
  public SoundFormat getFormat() {
    return this.format;
  }
}
