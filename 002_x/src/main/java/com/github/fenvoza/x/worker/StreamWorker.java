package com.github.fenvoza.x.worker;

import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * Reads and copies streams. No method closes a stream it is given.
 */
public class StreamWorker {
  @Nonnull
  public static byte[] asBytes(@Nonnull final InputStream input) throws IOException {
    final FastByteArrayOutputStream output = new FastByteArrayOutputStream();
    // The input is read to its end but not closed.
    write(input, output);
    return output.toArray();
  }

  @Nonnull
  public static InputStream asInput(@Nonnull final byte[] data) {
    return new ByteArrayInputStream(data);
  }

  /**
   * Copies every byte of input, up to its end, to output.
   */
  public static void write(@Nonnull final InputStream input, @Nonnull final OutputStream output) throws IOException {
    // The data is copied in 8 KiB chunks; read blocks until at least one byte or the end of the
    // stream.
    final byte[] buffer = new byte[8192];
    int count;
    while ((count = input.read(buffer)) != -1) {
      output.write(buffer, 0, count);
    }
  }
}
