package com.github.fenvoza.x.io.util;

import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.io.file.File;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystemNotFoundException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.annotation.Nonnull;

/**
 * Static helpers that turn the JDK's unchecked path and URL exceptions into the library's
 * FileException and UrlException.
 */
public class IoInterfacing {
  /**
   * 
   * @param sequence
   * @return
   * @throws IllegalArgumentException if {@code sequence} is {@code null}.
   * @throws UrlException
   */
  @Nonnull
  public static URL defineUrl(@Nonnull CharSequence sequence) throws UrlException {
    String source = sequence.toString();
    final int protocolIndex = source.indexOf("://");
    
    if ((protocolIndex == -1) || (protocolIndex > 8)) {
      try {
        File file = new File(source);
        source = file.exists() ? "file://" + file.getPath() : "http://" + source;
      } catch (FileException exception) {
        source = ("http://" + source);
      }
    }
    
    try {
      return new URL(source);
    } catch (MalformedURLException exception) {
      throw new UrlException(exception);
    }
  }
  
  /**
   * 
   * @param file
   * @return
   * @throws FileException
   * @throws IllegalArgumentException if {@code file} is {@code null}.
   */
  @Nonnull
  public static Path getPath(@Nonnull java.io.File file) throws FileException {
    try {
      return file.toPath();
    } catch (InvalidPathException exception) {
      // The InvalidPathException's own message is passed on, and its cause is forwarded, not the
      // exception itself.
      throw new FileException(exception.getMessage(), exception.getCause());
    }
  }
  
  /**
   * 
   * @param first
   * @param more
   * @return
   * @throws FileException
   * @throws IllegalArgumentException if {@code first} or {@code more} is {@code null}.
   */
  @Nonnull
  public static Path getPath(@Nonnull String first, @Nonnull String... more) throws FileException {
    try {
      return Paths.get(first, more);
    } catch (InvalidPathException exception) {
      throw new FileException(exception.getMessage(), exception.getCause());
    }
  }
  
  /**
   * 
   * @param uri
   * @return
   * @throws FileException
   * @throws IllegalArgumentException if {@code uri} is {@code null}.
   */
  @Nonnull
  public static Path getPath(@Nonnull URI uri) throws FileException {
    try {
      return Paths.get(uri);
    } catch (FileSystemNotFoundException | IllegalArgumentException exception) {
      // The original exception is kept as the cause, behind a generic message.
      throw new FileException("Invalid path", exception);
    }
  }
  
  /**
   * 
   * @param uri
   * @return
   * @throws UrlException
   * @throws IllegalArgumentException if {@code uri} is {@code null}.
   */
  @Nonnull
  public static URL uriToUrl(@Nonnull URI uri) throws UrlException {
    try {
      return uri.toURL();
    } catch (MalformedURLException exception) {
      throw new UrlException("Failed to create URL", exception);
    }
  }
}
