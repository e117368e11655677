package com.github.fenvoza.x.io.file.filter;

import com.github.fenvoza.x.io.file.File;

import java.util.function.Predicate;

import javax.annotation.Nonnull;

/**
 * A test that selects files.
 */
@FunctionalInterface
public interface FileFilter extends Predicate<File> {
  /**
   * Determines if the given file is accepted.
   *
   * @param file
   *     The file.
   *
   * @return True if the file is accepted; else, false.
   */
  @Override
  boolean test(@Nonnull File file);
}
