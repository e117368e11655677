package com.github.fenvoza.x.io.file;

import com.github.fenvoza.x.io.exception.FileException;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * A new, empty file in the system's temporary folder, deleted when the virtual machine exits.
 */
public class TempFile extends File {
  /**
   * Creates a new temporary file.
   *
   * @throws FileException
   *     If the temporary folder is not valid.
   * @throws IOException
   *     If the file can not be created.
   */
  public TempFile() throws FileException, IOException {
    // createTempFile runs before the superclass constructor, so a file that can not be created
    // fails the constructor with IOException.
    super(TempFile.create());
  }

  @Nonnull
  private static java.io.File create() throws IOException {
    // With a null suffix, createTempFile gives the name the suffix ".tmp"; the prefix must be at
    // least three characters long.
    final java.io.File file = java.io.File.createTempFile("temp", null);

    // Only registers the deletion; the file stays until the virtual machine exits normally.
    file.deleteOnExit();
    return file;
  }
}
