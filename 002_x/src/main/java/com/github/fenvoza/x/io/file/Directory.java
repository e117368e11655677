package com.github.fenvoza.x.io.file;

import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.filter.FileFilter;

import javax.annotation.Nonnull;

/**
 * A directory on the local file system.
 * <p>
 * The path does not need to exist, but if it does it must be a directory. A directory has no
 * format, so its name is its full name ("v1.2").
 */
public class Directory extends File {
  /**
   * Creates a {@link Directory} from a path.
   *
   * @param path
   *     The path.
   *
   * @throws FileException
   *     If the path is not valid, or names a file that is not a directory.
   */
  public Directory(@Nonnull final String path) throws FileException {
    super(path);
    // Runs after super, once the path is set; a missing path passes, and only an existing
    // non-directory is refused.
    this.check();
  }

  /**
   * Creates a {@link Directory} for the same path as the given file.
   *
   * @param file
   *     The file.
   *
   * @throws FileException
   *     If the file exists and is not a directory.
   */
  public Directory(@Nonnull final File file) throws FileException {
    super(file);
    this.check();
  }

  /**
   * Creates a {@link Directory} that wraps the given handle.
   *
   * @param handle
   *     The file.
   *
   * @throws FileException
   *     If the file exists and is not a directory.
   */
  public Directory(@Nonnull final java.io.File handle) throws FileException {
    super(handle);
    this.check();
  }

  /**
   * Creates a {@link Directory} for a path inside a parent directory.
   *
   * @param parent
   *     The parent directory.
   * @param child
   *     The path relative to the parent.
   *
   * @throws FileException
   *     If the path is not valid, or names a file that is not a directory.
   */
  public Directory(@Nonnull final File parent,
                   @Nonnull final String child) throws FileException {
    super(parent, child);
    this.check();
  }

  /**
   * Retrieves the files (not the directories) in this directory that the filter accepts.
   *
   * @param filter
   *     The filter.
   *
   * @return The matching files.
   */
  @Nonnull
  public XView<File> getFiles(@Nonnull final FileFilter filter) {
    // Directories are left out even if the filter would accept them; isDirectory() is asked again
    // for each item.
    return this.getItems()
               .select(file -> !file.isDirectory() && filter.test(file));
  }

  @Nonnull
  @Override
  public String getFormat() {
    // An empty format makes getName() return the full name, so "v1.2" keeps its dot.
    return "";
  }

  /**
   * Retrieves every file and directory in this directory; each directory is given as a
   * {@link Directory}. An empty view is returned if the directory does not exist.
   *
   * @return The items.
   */
  @Nonnull
  public XView<File> getItems() {
    final java.io.File[] handles = this.handle()
                                       .listFiles();
    // listFiles returns null when the path is missing, is not a directory, or cannot be read; each
    // case gives an empty view.
    final File[] items = new File[(handles != null) ? handles.length : 0];

    for (int i = 0; i < items.length; i++) {
      // Only entries that are directories become Directory, so its check passes for them at this
      // moment.
      items[i] = handles[i].isDirectory() ? new Directory(handles[i]) : new File(handles[i]);
    }

    return new XArrayView<>(items);
  }

  /**
   * Determines if the given path names an existing directory.
   *
   * @param path
   *     The path.
   *
   * @return True if it is a directory; else, false.
   */
  public static boolean validate(@Nonnull final String path) {
    try {
      // An invalid path makes the File constructor throw FileException; it is reported here as
      // false.
      return new File(path).isDirectory();
    } catch (final FileException exception) {
      return false;
    }
  }

  private void check() throws FileException {
    // exists() comes first, so a path that does not exist yet is accepted.
    if (this.exists() && !this.isDirectory()) {
      throw new FileException("Not a directory: " + this);
    }
  }
}
