package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.resource.Resource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

import javax.annotation.Nonnull;

/**
 * Reads text from a stream, decoding its bytes in the default {@link Encoding}; the counterpart
 * of {@link TextWriter}. Closing it closes the stream, and closing it again does nothing.
 */
public class TextReader extends Reader {
  /**
   * The internal handle.
   * 
   */
  private final BufferedReader handle;
  
  /**
   * Opens a new stream of {@code resource} and reads it in the default encoding.
   * 
   * @param resource
   * @throws IOException if the resource can not be opened.
   */
  public TextReader(@Nonnull Resource resource) throws IOException {
    this(resource.newInputStream());
  }
  
  public TextReader(@Nonnull InputStream input) {
    // The charset is fixed from the default encoding when the reader is built; later changes to
    // the default do not affect it.
    this.handle = new BufferedReader(new InputStreamReader(input, Encoding.defaultEncoding().getCharset()));
  }
  
  @Override
  public void close() throws IOException {
    // Closing the BufferedReader also closes the wrapped stream; a second close does nothing.
    this.handle.close();
  }
  
  @Override
  public int read(@Nonnull char[] array, int offset, int length) throws IOException {
    // Reads go through the same buffer as readLines, so mixing the two keeps one position in the
    // stream.
    return this.handle.read(array, offset, length);
  }
  
  /**
   * Reads every remaining line up to the end of the stream. The line terminators ("\n", "\r\n" or
   * "\r") are not part of the lines.
   * 
   * @return the lines read.
   * @throws IOException
   */
  @Nonnull
  public XView<String> readLines() throws IOException {
    final XList<String> lines = new XArrayList<>();
    String line;
    
    // readLine returns null only at the end of the stream; an empty line comes back as an empty
    // string and is kept.
    while ((line = this.handle.readLine()) != null) {
      lines.add(line);
    }
    // A stream with no data gives an empty view, never null.
    return new XBasicView<>(lines);
  }
}
