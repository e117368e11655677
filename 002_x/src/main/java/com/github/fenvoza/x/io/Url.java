package com.github.fenvoza.x.io;

import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.lang.Handleable;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.annotation.Nonnull;

/**
 * A {@link Resource} at a {@link URL}, such as a web page, a file or a JAR entry.
 */
public class Url implements Handleable<URL>, Resource {
  /**
   * The wrapped URL.
   */
  private final URL handle;

  /**
   * Creates a {@link Url} from its text form.
   * <p>
   * The text must name its protocol ("https://...", "file:/...", "jar:file:/...!/..."). Unlike
   * {@link com.github.fenvoza.x.io.util.IoInterfacing#defineUrl(CharSequence)}, no protocol is
   * guessed, so a plain path is rejected rather than read as a web address.
   *
   * @param sequence
   *     The URL text.
   *
   * @throws UrlException
   *     If the text is not a URL.
   */
  public Url(@Nonnull final CharSequence sequence) throws UrlException {
    // Parsing is done in a static helper, because the call to this(...) has to be the first
    // statement.
    this(Url.parse(sequence));
  }

  /**
   * Creates a {@link Url} that wraps the given handle.
   *
   * @param handle
   *     The URL.
   */
  public Url(@Nonnull final URL handle) {
    // The handle is stored as given; it is not checked or parsed again.
    this.handle = handle;
  }

  @Nonnull
  @Override
  public URL getHandle() {
    return this.handle;
  }

  /**
   * Opens a connection to this URL and returns its stream; for a web address this makes a request.
   */
  @Nonnull
  @Override
  public InputStream newInputStream() throws IOException {
    // Every call opens a new connection, so each stream reads the resource afresh.
    return this.handle.openStream();
  }

  @Nonnull
  private static URL parse(@Nonnull final CharSequence sequence) throws UrlException {
    try {
      return new URL(sequence.toString());
    } catch (final MalformedURLException exception) {
      // Wrapped so that callers deal with one UrlException, which is an IOException, as the
      // constructor declares.
      throw new UrlException(exception);
    }
  }
}
