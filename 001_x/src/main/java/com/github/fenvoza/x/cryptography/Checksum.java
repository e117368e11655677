package com.github.fenvoza.x.cryptography;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * A means of checksumming objects.
 * @implNote Implementing classes should be built
 *           for efficiency on large inputs.
 */
public interface Checksum
    extends java.util.zip.Checksum {
  /**
   * Updates the checksum with the given input.
   * The input should be processed as bytes.
   * @param input Input to checksum.
   * @see #update(byte[], int, int)
   */
  default void update(@Nonnull byte[] input) {
    // Covers the whole array, from offset 0 to its length.
    update(input, 0, input.length);
  }

  /**
   * Updates the checksum with the given
   * sequence as UTF8 bytes.
   * @param input Input to checksum.
   * @see Encoding#encode(CharSequence)
   * @see #update(byte[])
   */
  default void update(@Nonnull CharSequence input) {
    // Text is checksummed as UTF-8 here, while Encrypter and Decrypter default to ISO-8859-1. The
    // same text can therefore give different bytes in each.
    update(input, Encoding.UTF_8);
  }

  /**
   * Updates the checksum with the given
   * sequence as bytes in the given encoding.
   * @param input Input to checksum.
   * @see Encoding#encode(CharSequence)
   * @see #update(byte[])
   */
  default void update(@Nonnull CharSequence input, @Nonnull Encoding encoding) {
    update(encoding.encode(input));
  }

  /**
   * Updates the checksum with the given
   * bytes from the specified stream.
   * @param input Input to checksum.
   * @see #update(byte[])
   */
  default void update(@Nonnull InputStream input) throws IOException {
    // The checksum is updated once, with the full array returned by StreamWorker.asBytes.
    update(StreamWorker.asBytes(input));
  }

  /**
   * Updates the checksum with the given
   * bytes from the specified resource.
   * @param input Input to checksum.
   * @see #update(byte[])
   */
  default void update(@Nonnull Resource input) throws IOException {
    // Like the stream overload, this updates once with the whole data of the resource.
    update(input.readData());
  }
}
