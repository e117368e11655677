package com.github.fenvoza.x.io.file.zip;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.file.File;

import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.Manifest;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Basic implementation of a JAR file handler, extending {@link ZipFile}.
 * <p>
 * This class will wrap a lot of the functionality of the {@link java.util.jar.JarFile} class and it's entries'.
 */
public class JarFile extends ZipFile {
  /**
   * This field is the handle representation of the file contained by this class.
   */
  private final java.util.jar.JarFile handle;

  /**
   * Creates a {@link JarFile} from the given file, verification is enabled.
   *
   * @param file
   *     The file.
   *
   * @throws IOException
   *     If the file does not exist or can not be read.
   */
  public JarFile(@Nonnull final File file) throws IOException {
    // Verification is on by default, so signed entries are checked against their signatures when
    // they are read.
    this(file, true);
  }

  /**
   * Creates a {@link JarFile} from the given file and verification control.
   *
   * @param file
   *     The file.
   * @param verify
   *     If verification of the file is enabled/disabled.
   *
   * @throws IOException
   *     If the file does not exist or can not be read.
   */
  public JarFile(@Nonnull final File file,
                 final boolean verify) throws IOException {
    super(file);
    // A second handle is opened on the same file. getZipHandle is overridden to return this field,
    // so inherited methods such as close, getEntries and newInputStream go through this JAR
    // handle.
    this.handle = new java.util.jar.JarFile(
        file.handle(),
        verify
    );
  }

  /**
   * Retrieves the jar entry from the current jar file which matches the given path.
   *
   * @param path
   *     The given path.
   *
   * @return The {@code jar entry} matching the given path, or null if there is none.
   */
  @Nullable
  @Override
  public JarEntry getEntry(@Nonnull final CharSequence path) {
    final java.util.jar.JarEntry handle = this.getZipHandle()
                                              .getJarEntry(
                                                  path.toString()
                                              );

    return (handle != null) ? new JarEntry(handle) : null;
  }

  /**
   * Retrieves a view of the {@code jar entries} contained withhin this {@code jar file}.
   *
   * @return A view of the jar entries contained by this jar file.
   */
  @Nonnull
  public XView<JarEntry> getJarEntries() {
    // A JAR handle enumerates java.util.jar.JarEntry instances, so each one can be wrapped without
    // converting it.
    final Enumeration<? extends java.util.jar.JarEntry> enumeration = this.getZipHandle()
                                                                          .entries();
    final XList<JarEntry> list = new XArrayList<>();

    while (enumeration.hasMoreElements()) {
      final java.util.jar.JarEntry handle = enumeration.nextElement();

      list.add(new JarEntry(handle));
    }

    // The list is built anew on every call. Calling this repeatedly re-reads the whole entry table
    // each time.
    return new XBasicView<>(list);
  }

  /**
   * Retrieves the JAR manifest from this {@code jar file}.
   *
   * @return A manifest if present (may be null).
   *
   * @throws IOException
   *     If the manifest could not be read.
   *
   * @see java.util.jar.JarFile#getManifest()
   */
  @Nullable
  public Manifest getManifest() throws IOException {
    // Returns null when the archive has no manifest entry, so callers must check before reading
    // attributes.
    return this.getZipHandle()
               .getManifest();
  }

  @Nonnull
  @Override
  public java.util.jar.JarFile getZipHandle() {
    return this.handle;
  }
}
