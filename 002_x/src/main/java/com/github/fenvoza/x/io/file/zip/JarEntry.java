package com.github.fenvoza.x.io.file.zip;

import javax.annotation.Nonnull;

/**
 * Basic handle implementation of {@link java.util.jar.JarEntry}. It equals the behaviour of
 * {@link ZipEntry} except with additional encapsulation for a JAR file's entry handle.
 */
public class JarEntry extends ZipEntry {
  /**
   * Narrower type of the same object the superclass holds, so getHandle can return a
   * java.util.jar.JarEntry without a cast.
   */
  private final java.util.jar.JarEntry handle;

  /**
   * Creates a {@link JarEntry} from the given location.
   *
   * @param name
   *     Path location.
   */
  public JarEntry(@Nonnull final CharSequence name) {
    this(new java.util.jar.JarEntry(name.toString()));
  }

  /**
   * Creates a {@link JarEntry} from the given handle.
   *
   * @param handle
   *     The handle to represent.
   */
  public JarEntry(@Nonnull final java.util.jar.JarEntry handle) {
    super(handle);
    // The superclass and this field reference one object, so changes made through ZipEntry setters
    // show here too.
    this.handle = handle;
  }

  @Nonnull
  @Override
  public java.util.jar.JarEntry getHandle() {
    return this.handle;
  }
}
