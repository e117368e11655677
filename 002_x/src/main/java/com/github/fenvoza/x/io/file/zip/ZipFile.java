package com.github.fenvoza.x.io.file.zip;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.ra.RandomAccessFile;
import com.github.fenvoza.x.resource.Resource;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Basic implementation of a zip file handler.
 * <p>
 * This class will wrap a lot of the functionality of the {@link java.util.zip.ZipFile} class and it's entries'.
 */
public class ZipFile
    extends File
    implements AutoCloseable,
               Iterable<ZipEntry> {
  /**
   * The magic bytes header presented by a Zip Archive.
   */
  public static final int MAGIC_HEADER = 0x504B0304;

  /**
   * This field represents the handle instance encapsulated by this {@link ZipFile} instance.
   */
  private final java.util.zip.ZipFile handle;

  /**
   * Creates a {@link ZipFile} from the given file.
   *
   * @param file
   *     The zip file to represent.
   *
   * @throws IOException
   *     If the file can not be opened as a zip file.
   */
  public ZipFile(@Nonnull final File file) throws IOException {
    // Entry names and comments are decoded as UTF-8 unless an encoding is given.
    this(file, Encoding.UTF_8);
  }

  /**
   * Creates a {@link ZipFile} from the given file with an explicit {@link Encoding}.
   *
   * @param file
   *     The zip file.
   * @param encoding
   *     The encoding the zip deals with.
   *
   * @throws IOException
   *     If the file can not be opened as a zip file.
   */
  public ZipFile(@Nonnull final File file,
                 @Nonnull final Encoding encoding) throws IOException {
    super(file);
    // The archive is opened eagerly. A missing or non-zip file fails here with an IOException, not
    // on first use.
    this.handle = new java.util.zip.ZipFile(
        file.handle(),
        encoding.getCharset()
    );
  }

  @Override
  public void close() throws IOException {
    // After this, reads through the handle throw IllegalStateException. It is the handle returned
    // by getZipHandle that gets closed, which is the JAR handle for a JarFile.
    this.getZipHandle()
        .close();
  }

  @SuppressWarnings("MixedMutabilityReturnType")
  @Nonnull
  public XView<ZipEntry> getEntries() {
    // Entries come in the archive's own order. The list is rebuilt on every call.
    final Enumeration<? extends java.util.zip.ZipEntry> enumeration = this.getZipHandle()
                                                                          .entries();
    final XList<ZipEntry> list = new XArrayList<>();

    while (enumeration.hasMoreElements()) {
      final java.util.zip.ZipEntry handle = enumeration.nextElement();

      list.add(new ZipEntry(handle));
    }

    return new XBasicView<>(list);
  }

  /**
   * Retrieves a representation of an entry with the given path.
   *
   * @param path
   *     The path.
   *
   * @return A zip entry at the specified path, or null if there is none.
   */
  @Nullable
  public ZipEntry getEntry(@Nonnull final CharSequence path) {
    final java.util.zip.ZipEntry handle = this.getZipHandle()
                                              .getEntry(
                                                  path.toString()
                                              );

    return (handle != null) ? new ZipEntry(handle) : null;
  }

  /**
   * Retrieves this {@code zip file's} defined {@code type} (extension).
   * <p>
   * The type can be predefined to a few set constants, if the type is unknown to the given runtime it will return
   * an {@link ZipType#UNKNOWN} enum value.
   *
   * @return The type {@code enum} value (not null).
   */
  @Nonnull
  public ZipType getType() {
    try {
      // The format string is upper-cased so that "jar" matches JAR. Any value with no matching
      // constant throws, and is reported as UNKNOWN.
      return ZipType.valueOf(
          this.getFormat()
              .toUpperCase()
      );
    } catch (final IllegalArgumentException exception) {
      return ZipType.UNKNOWN;
    }
  }

  @Nonnull
  public java.util.zip.ZipFile getZipHandle() {
    return this.handle;
  }

  @Nonnull
  @Override
  public Iterator<ZipEntry> iterator() {
    // Each iteration builds a fresh entry list, so iterating twice reads the entry table twice.
    return this.getEntries()
               .iterator();
  }

  @Nonnull
  public InputStream newInputStream(@Nonnull final CharSequence path) throws IOException {
    final ZipEntry entry = this.getEntry(path);

    if (entry == null) {
      throw new FileNotFoundException("No entry " + path + " in " + this);
    }
    return
        this.newInputStream(
            entry
        );
  }

  @Nonnull
  public InputStream newInputStream(@Nonnull final ZipEntry entry) throws IOException {
    return
        this.getZipHandle()
            .getInputStream(
                entry.getHandle()
            );
  }

  @Nonnull
  public Resource newResource(@Nonnull final CharSequence path) {
    // Nothing is opened here. The entry is looked up, and a new stream opened, each time the
    // resource is opened.
    return () -> this.newInputStream(path);
  }

  @Nonnull
  public Resource newResource(@Nonnull final ZipEntry entry) {
    return () -> this.newInputStream(entry);
  }

  @SuppressWarnings ("MagicConstant")
  @Nonnull
  public ZipInputStream newZipInputStream() throws IOException {
    // This reads the raw file bytes through the File stream, separately from the random-access
    // handle held by this object.
    return new ZipInputStream(this.newInputStream());
  }

  @SuppressWarnings ("MagicConstant")
  @Nonnull
  public ZipOutputStream newZipOutputStream() throws IOException {
    // Writing through this stream replaces the file's bytes while the open handle still points at
    // the old content.
    return new ZipOutputStream(this.newOutputStream());
  }

  /**
   * Validates if the given file is a "Zip Archive" file.
   * <p>
   * NB: Doesn't validate against the format name.
   *
   * @param file
   *     The file to validate.
   *
   * @return True, if the file is a zip file; else; false.
   */
  public static boolean is(@Nonnull final File file) {
    try {
      try (final RandomAccessFile rw = new RandomAccessFile(
          file,
          RandomAccessFile.AccessMode.READ
      )) {
        // Only the first four bytes are compared with MAGIC_HEADER. The extension is not
        // considered.
        return rw.readInt() == ZipFile.MAGIC_HEADER;
      }
    } catch (final IOException | FileException exception) {
      // Any failure while opening or reading makes the answer false rather than propagating.
      return false;
    }
  }

  /**
   * File format standards.
   */
  public enum ZipType {
    /**
     * Java Archive
     */
    JAR,

    /**
     * Roshal ARchive
     */
    RAR,

    /**
     * Tape archive
     */
    TAR,

    /**
     * Used as a fall back value for unrecognized formats.
     */
    UNKNOWN,

    /**
     * The common zip archive.
     */
    ZIP
  }
}
