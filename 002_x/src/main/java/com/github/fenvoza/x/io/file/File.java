package com.github.fenvoza.x.io.file;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.io.util.IoInterfacing;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A path on the local file system that can be read and written as a resource.
 * <p>
 * This class wraps a {@link java.io.File}, reached through {@link #handle()}. The path does not need
 * to exist; writing creates the file and any missing parent directories.
 */
public class File
    implements Resource,
               LocalResource {
  /**
   * The wrapped file.
   */
  private final java.io.File handle;

  /**
   * Creates a {@link File} from a path.
   *
   * @param path
   *     The path.
   *
   * @throws FileException
   *     If the path is not valid on this file system.
   */
  public File(@Nonnull final String path) throws FileException {
    // The path is checked by IoInterfacing before it is wrapped, so an invalid path never gets a
    // handle.
    this(IoInterfacing.getPath(path).toFile());
  }

  /**
   * Creates a {@link File} from a "file:" URL, such as a code source location. Escaped characters
   * ("%20") are decoded.
   *
   * @param url
   *     The URL.
   *
   * @throws FileException
   *     If the URL does not name a local file.
   */
  public File(@Nonnull final URL url) throws FileException {
    // Going through a URI decodes escapes such as "%20"; URL.getPath() would keep them as written.
    this(IoInterfacing.getPath(File.toUri(url)).toFile());
  }

  /**
   * Creates a {@link File} for the same path as the given file.
   *
   * @param file
   *     The file.
   */
  public File(@Nonnull final File file) {
    // Shares the other file's handle; java.io.File is immutable, so neither file can change the
    // other.
    this(file.handle());
  }

  /**
   * Creates a {@link File} for a path inside a parent directory.
   *
   * @param parent
   *     The parent directory.
   * @param child
   *     The path relative to the parent, which may hold several names ("a/b.txt").
   *
   * @throws FileException
   *     If the resulting path is not valid on this file system.
   */
  public File(@Nonnull final File parent,
              @Nonnull final String child) throws FileException {
    // The child is joined to the parent first, so the whole combined path is checked, not just the
    // child.
    this(IoInterfacing.getPath(new java.io.File(parent.handle(), child)).toFile());
  }

  /**
   * Creates a {@link File} that wraps the given handle.
   *
   * @param handle
   *     The file.
   */
  public File(@Nonnull final java.io.File handle) {
    this.handle = handle;
  }

  /**
   * Retrieves this file as a {@link Directory}.
   *
   * @return The directory at this path.
   *
   * @throws FileException
   *     If this path names an existing file that is not a directory.
   */
  @Nonnull
  public Directory asDirectory() throws FileException {
    // For a missing path this succeeds, but the directory is not created.
    return new Directory(this);
  }

  /**
   * Deletes this file, or this directory if it is empty.
   *
   * @return True if it was deleted; else, false.
   */
  public boolean delete() {
    return this.handle.delete();
  }

  public boolean exists() {
    return this.handle.exists();
  }

  /**
   * Retrieves the format (extension) of this file: the text after the last dot of the full name,
   * e.g. "txt" for "a.txt". A name with no dot, or one that only starts with a dot (".properties"),
   * and a directory have the empty format.
   *
   * @return The format (not null).
   */
  @Nonnull
  public String getFormat() {
    final String fullName = this.getFullName();
    final int index = fullName.lastIndexOf('.');

    // index > 0 skips a leading dot. E.g. "a.tar.gz" gives "gz", while ".properties", "a" and "a."
    // all give "".
    return ((index > 0) && !this.isDirectory()) ? fullName.substring(index + 1) : "";
  }

  /**
   * Retrieves the name of this file with its format, e.g. "a.txt". For a root, which has no name,
   * this is the path without a trailing separator ("C:"), or "/" for the Unix root.
   *
   * @return The full name.
   */
  @Nonnull
  public String getFullName() {
    final String name = this.handle.getName();

    // The name is empty only for a root or an empty path.
    if (!name.isEmpty()) {
      return name;
    }

    final String path = this.handle.getPath();

    // length > 1 keeps the Unix root "/" whole, while "C:\" becomes "C:". Both '/' and the
    // platform separator are trimmed.
    return ((path.length() > 1) && ((path.endsWith("/") || path.endsWith(java.io.File.separator))))
           ? path.substring(0, path.length() - 1)
           : path;
  }

  /**
   * Retrieves the name of this file without its format, e.g. "a" for "a.txt".
   *
   * @return The name.
   */
  @Nonnull
  public String getName() {
    final String fullName = this.getFullName();
    final String format = this.getFormat();

    // Drops the format and its dot: "a.txt" is 5 long, and 5 - 3 - 1 leaves "a".
    return format.isEmpty() ? fullName : fullName.substring(0, fullName.length() - format.length() - 1);
  }

  /**
   * Retrieves the directory holding this file; a relative path is resolved against the working
   * directory first.
   *
   * @return The parent directory, or null for a root.
   */
  @Nullable
  public Directory getParent() {
    // The path is made absolute first, so a relative name like "a.txt" yields the working
    // directory rather than null.
    final java.io.File parent = this.handle.getAbsoluteFile()
                                           .getParentFile();

    return (parent != null) ? new Directory(parent) : null;
  }

  /**
   * Retrieves the absolute path of this file.
   *
   * @return The path.
   */
  @Nonnull
  public String getPath() {
    // Resolved against the working directory on each call; "." and ".." segments are kept as
    // written.
    return this.handle.getAbsolutePath();
  }

  /**
   * Retrieves the "file:" URL of this file.
   *
   * @return The URL.
   */
  @Nonnull
  public Url getUrl() {
    try {
      // toURI percent-encodes characters such as spaces, so File(URL) can decode the result back
      // into this path.
      return new Url(IoInterfacing.uriToUrl(this.handle.toURI()));
    } catch (final UrlException exception) {
      // Rethrown unchecked, so getUrl declares no checked exception.
      throw new FileException("No URL for " + this, exception);
    }
  }

  @Nonnull
  public java.io.File handle() {
    // Returns the handle itself; java.io.File is immutable, so callers cannot change this file
    // through it.
    return this.handle;
  }

  public boolean isDirectory() {
    return this.handle.isDirectory();
  }

  @Nonnull
  @Override
  public FileInputStream newInputStream() throws IOException {
    // Throws FileNotFoundException if the file is missing or is a directory.
    return new FileInputStream(this.handle);
  }

  /**
   * Opens a stream that replaces the content of this file. Missing parent directories are created.
   */
  @Nonnull
  @Override
  public OutputStream newOutputStream() throws IOException {
    final java.io.File parent = this.handle.getAbsoluteFile()
                                           .getParentFile();

    // An existing parent skips mkdirs. If mkdirs fails, for example because a plain file holds the
    // parent's path, no stream is opened.
    if ((parent != null) && !parent.isDirectory() && !parent.mkdirs()) {
      throw new IOException("Failed to create directory " + parent);
    }

    // An existing file is truncated; nothing is appended.
    return new FileOutputStream(this.handle);
  }

  /**
   * Reads the whole file as text in the {@link Encoding#defaultEncoding() default encoding}.
   *
   * @return The text.
   *
   * @throws IOException
   *     If the file can not be read.
   */
  @Nonnull
  public String readString() throws IOException {
    // The default encoding is always used; none is detected from the file's content.
    return Encoding.defaultEncoding()
                   .build(this.readData());
  }

  /**
   * Replaces the content of this file with what the stream holds. The stream is read to its end and
   * closed.
   *
   * @param input
   *     The stream to copy.
   *
   * @throws IOException
   *     If an I/O error occurs.
   */
  public void write(@Nonnull final InputStream input) throws IOException {
    // The resources close in reverse order, output first; the input is closed even if opening the
    // output fails.
    try (final InputStream in = input;
         final OutputStream out = this.newOutputStream()) {
      StreamWorker.write(in, out);
    }
  }

  @Override
  public boolean equals(@Nullable final Object object) {
    // equals and hashCode both use the absolute path text, so they stay consistent; the comparison
    // is case-sensitive even where the file system is not.
    return (object instanceof File) && this.getPath()
                                           .equals(((File) object).getPath());
  }

  @Override
  public int hashCode() {
    return this.getPath()
               .hashCode();
  }

  @Nonnull
  @Override
  public String toString() {
    return this.getPath();
  }

  @Nonnull
  private static URI toUri(@Nonnull final URL url) throws FileException {
    try {
      // toURI fails for URL text that is not a valid URI, such as text with an unescaped space.
      return url.toURI();
    } catch (final URISyntaxException exception) {
      throw new FileException("Invalid file URL " + url, exception);
    }
  }
}
