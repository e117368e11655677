/*
 * Builds a short silent WAV in memory with Java Sound and loads it through both sound sources:
 * DataSoundSource from a byte array and InputSoundSource from a Resource stream. Both must keep
 * the WAV format and the exact bytes, and both must throw AssetException for bytes that are not
 * audio.
 */
package com.github.fenvoza.x.assets.sound.source;

import com.github.fenvoza.x.assets.exception.AssetException;
import com.github.fenvoza.x.assets.sound.Sound;
import com.github.fenvoza.x.assets.sound.SoundFormat;
import com.github.fenvoza.x.resource.Resource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class SoundSourceTest {

  @Test
  void sourcesLoadAWavAndRefuseDataThatIsNoAudio() throws Exception {
    // 8000 Hz, 8 bits, one channel, signed, little-endian; the 800 zero samples give 0.1 s of
    // silence.
    AudioFormat format = new AudioFormat(8000, 8, 1, true, false);
    byte[] samples = new byte[800];
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(samples), format, samples.length), AudioFileFormat.Type.WAVE, out);
    byte[] wav = out.toByteArray();

    Sound sound = new DataSoundSource("beep", SoundFormat.WAV, wav).load();
    assertSame(SoundFormat.WAV, sound.getFormat());
    assertArrayEquals(wav, sound.getData());
    // The lambda opens a fresh stream over the same bytes on each call.
    Resource resource = () -> new ByteArrayInputStream(wav);
    assertArrayEquals(wav, new InputSoundSource("beep", SoundFormat.WAV, resource).load().getData());

    assertThrows(AssetException.class, () -> new DataSoundSource("text", SoundFormat.WAV, "no audio".getBytes("UTF-8")).load());
    Resource text = () -> new ByteArrayInputStream(new byte[64]);
    assertThrows(AssetException.class, () -> new InputSoundSource("zeros", SoundFormat.WAV, text).load());
  }
}
