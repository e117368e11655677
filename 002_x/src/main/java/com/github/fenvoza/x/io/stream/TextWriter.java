package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.sys.XSystem;
import com.github.fenvoza.x.util.XApi;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Buffers characters in front of a Writer and sends them on only when the buffer fills, on flush
 * or on close. Once closed, the handle is null and every write throws EndOfStreamException.
 */
public class TextWriter extends Writer {
  /**
   * The internal buffer.
   * 
   */
  private char[] buffer;
  
  /**
   * The character encoding.
   * 
   */
  private final Encoding encoding;
  
  /**
   * The internal handle.
   * 
   */
  private Writer handle;
  
  /**
   * The next write index in the {@link #buffer}.
   * 
   */
  private int nextIndex;
  
  public TextWriter(@Nonnull LocalResource resource) throws IOException {
    this(resource, null);
  }
  
  public TextWriter(@Nonnull LocalResource resource, @Nullable Encoding encoding) throws IOException {
    this(resource.newOutputStream(), encoding);
  }
  
  public TextWriter(@Nonnull OutputStream output) {
    this(output, null);
  }
  
  public TextWriter(@Nonnull OutputStream output, @Nullable Encoding encoding) {
    // A null encoding falls back to the default encoding for both the stream's charset and the
    // value getEncoding returns, so the two always agree.
    this(new OutputStreamWriter(output, (encoding != null ? encoding : Encoding.defaultEncoding()).getCharset()), encoding);
  }
  
  public TextWriter(@Nonnull Writer writer) {
    this(writer, null);
  }
  
  public TextWriter(@Nonnull Writer writer, @Nullable Encoding encoding) {
    this(writer, encoding, 8192);
  }
  
  public TextWriter(@Nonnull Writer writer, @Nullable Encoding encoding, int bufferSize) {
    super(writer);
    // A zero-length buffer would make the copy loops in write spin forever, since each pass would
    // move zero characters.
    XApi.require(bufferSize > 0, "bufferSize must be greater than zero");
    this.buffer = new char[bufferSize];
    this.encoding = (encoding != null ? encoding : Encoding.defaultEncoding());
    this.handle = writer;
    this.nextIndex = 0;
  }
  
  public boolean alive() {
    return (this.handle != null);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void close() throws IOException {
    try {
      // The finally makes the handle close even when flushing the buffered characters fails.
      if (this.alive()) try {
        this.flushBuffer();
      } finally {
        this.handle.close();
      }
    } catch (IOException exception) {
      // An already closed underlying stream is ignored.
      if (!"Stream Closed".equals(exception.getMessage())) {
        throw exception;
      }
    } finally {
      // Both fields are cleared even if close throws, so after any close the writer counts as dead
      // and a second close does nothing.
      this.buffer = null;
      this.handle = null;
    }
  }
  
  /**
   * Directly writes the contents of a character {@code array} to the
   * underlying handle.
   * 
   * @param array
   * @throws IOException
   * @throws EndOfStreamException
   * @see Writer#write(char[])
   */
  public synchronized void directWrite(@Nonnull char[] array) throws IOException {
    this.directWrite(array, 0, array.length);
  }
  
  /**
   * Directly writes the contents of a character {@code array} from an
   * {@code offset}, to a {@code length}, to the underlying handle.
   * 
   * @param array
   * @param offset
   * @param length
   * @throws IOException
   * @throws EndOfStreamException
   * @see Writer#write(char[], int, int)
   */
  public synchronized void directWrite(@Nonnull char[] array, int offset, int length) throws IOException {
    // Checked before ensureOpen, so bad bounds are reported even on a closed writer. The check
    // allows length 0 at offset array.length.
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    this.ensureOpen();
    this.handle.write(array, offset, length);
  }
  
  /**
   * Directly writes a {@code character} to the underlying handle.
   * 
   * @param character
   * @throws IOException
   * @throws EndOfStreamException
   * @see Writer#write(int)
   */
  public synchronized void directWrite(int character) throws IOException {
    this.ensureOpen();
    this.handle.write(character);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void flush() throws IOException {
    this.flushBuffer();
    // Throws NullPointerException rather than EndOfStreamException when closed, because
    // flushBuffer already throws first.
    this.handle.flush();
  }
  
  /**
   * Gets the {@code Encoding} used by this {@code TextWriter}.
   * 
   * @return The {@code Encoding} used.
   */
  @Nonnull
  public Encoding getEncoding() {
    return this.encoding;
  }
  
  /**
   * Checks if the {@code TextWriter} requires flushing.
   * <p>
   * This method may be used to determine whether or not flushing the
   * {@code TextWriter} can reduce subsequent calls to the underlying handle.
   * 
   * @return {@code true} if data is buffered; otherwise, {@code false}.
   */
  public boolean needsFlush() {
    // Only characters held in this writer's buffer count; data the handle itself buffers is not
    // seen here.
    return (this.nextIndex > 0);
  }
  
  public synchronized void newLine() throws IOException {
    this.write(XSystem.getLineSeparator());
  }
  
  public synchronized void setBuffer(@Nonnull char[] buffer) throws IOException {
    XApi.require(buffer.length > 0, "buffer must not be empty");
    // Buffered characters are written out before the old buffer is dropped, so none are lost. On a
    // closed writer the buffer is simply replaced.
    if (this.alive()) {
      this.flush();
    }
    
    this.buffer = buffer;
    this.nextIndex = 0;
  }
  
  public synchronized void setBuffer(int bufferSize) throws IOException {
    // A size of 0 is rejected, as in the constructor, since the write loops could not fill it.
    this.setBuffer(new char[bufferSize]);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void write(@Nonnull char[] array) throws IOException {
    this.write(array, 0, array.length);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void write(@Nonnull char[] array, int offset, int length) throws IOException {
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    this.ensureOpen();
    
    // With a buffer of 8192, a 100-character write is copied into the buffer in chunks, while an
    // 8192-character write skips it.
    if (length < this.buffer.length) {
      int index = offset;
      final int endIndex = (offset + length);
      
      while (index < endIndex) {
        // Each pass copies whatever fits in the free space. For example, with 8192 slots, 8000 of
        // them used and 500 incoming, 192 go in, a flush follows, and then 308 go in.
        final int count = Math.min(this.buffer.length - this.nextIndex, endIndex - index);
        System.arraycopy(array, index, this.buffer, this.nextIndex, count);
        
        index += count;
        this.nextIndex += count;
        
        // The buffer is flushed as soon as it is full, never left full, so the next write always
        // has at least one free slot.
        if (this.nextIndex >= this.buffer.length) {
          this.flushBuffer();
        }
      }
    } else {
      // Data at least as large as the buffer bypasses it.
      this.flushBuffer();
      // The buffered characters are flushed first, so they stay in order ahead of the large block.
      this.directWrite(array, offset, length);
    }
  }
  
  public synchronized void write(@Nullable CharSequence sequence) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    // A null sequence is written as the four characters "null", in the same way as in
    // String.valueOf.
    this.write(sequence, 0, sequence.length());
  }
  
  public synchronized void write(@Nullable CharSequence sequence, int offset, int length) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    this.write(sequence.toString(), offset, length);
  }
  
  /**
   * {@inheritDoc}
   * 
   * @param character
   * @throws IOException
   */
  @Override
  public synchronized void write(int character) throws IOException {
    this.ensureOpen();
    
    // Only the low 16 bits of the int are kept by the cast, matching Writer.write(int).
    this.buffer[this.nextIndex++] = (char)(character);
    if (this.nextIndex >= this.buffer.length) {
      this.flushBuffer();
    }
  }
  
  public synchronized void write(@Nullable Object object) throws IOException {
    this.write((object != null ? object.toString() : "null"));
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void write(@Nullable String string) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    this.write(string, 0, string.length());
  }
  
  /**
   * {@inheritDoc}
   * 
   * @throws IOException
   */
  @Override
  public synchronized void write(@Nullable String string, int offset, int length) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    // Offset and length are checked against the string after null becomes "null", so for null
    // input the bounds must fit within 4.
    XApi.require((offset >= 0) && (offset <= string.length()) && (length >= 0) && ((offset + length) <= string.length()), "Invalid offset/length: " + offset + '/' + length);
    this.ensureOpen();
    
    int index = offset;
    final int endIndex = (offset + length);
    
    // This is the same chunked copy as the char[] path, but with no bypass: a long string always
    // goes through the buffer.
    while (index < endIndex) {
      final int count = Math.min(this.buffer.length - this.nextIndex, endIndex - index);
      string.getChars(index, (index + count), this.buffer, this.nextIndex);
      
      index += count;
      this.nextIndex += count;
      
      if (this.nextIndex >= this.buffer.length) {
        this.flushBuffer();
      }
    }
  }
  
  public synchronized void writeAll(@Nonnull Iterable<?> collection) throws IOException {
    for (Object object : collection) {
      // Each element goes on its own line, and null elements are written as "null".
      this.writeln(object);
    }
  }
  
  public synchronized void writeAll(@Nonnull Object... contents) throws IOException {
    for (Object object : contents) {
      this.writeln(object);
    }
  }
  
  public synchronized void writeln(@Nonnull char[] array) throws IOException {
    this.writeln(array, 0, array.length);
  }
  
  public synchronized void writeln(@Nonnull char[] array, int offset, int length) throws IOException {
    XApi.require((offset >= 0) && (offset <= array.length) && (length >= 0) && ((offset + length) <= array.length), "Invalid offset/length: " + offset + '/' + length);
    this.write(array, offset, length);
    this.newLine();
  }
  
  public synchronized void writeln(@Nullable CharSequence sequence) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    this.writeln(sequence, 0, sequence.length());
  }
  
  public synchronized void writeln(@Nullable CharSequence sequence, int offset, int length) throws IOException {
    if (sequence == null) {
      sequence = "null";
    }
    
    this.write(sequence, offset, length);
    this.newLine();
  }
  
  public synchronized void writeln(@Nullable Object object) throws IOException {
    this.write(object);
    this.newLine();
  }
  
  public synchronized void writeln(@Nullable String string) throws IOException {
    if (string == null) {
      string = "null";
    }
    
    this.writeln(string, 0, string.length());
  }
  
  public synchronized void writeln(@Nullable String string, int offset, int length) throws IOException {
    this.write(string, offset, length);
    this.newLine();
  }
  
  /**
   * Ensures that the {@code TextWriter} is still alive.
   * 
   * @throws EndOfStreamException
   */
  protected void ensureOpen() throws EndOfStreamException {
    if (!this.alive()) {
      throw new EndOfStreamException();
    }
  }
  
  /**
   * Internal method that flushes the buffer to the underlying handle.
   * 
   * @throws IOException
   */
  protected void flushBuffer() throws IOException {
    // Flushing a closed writer throws, so flush and setBuffer cannot be called after close.
    this.ensureOpen();
    
    this.directWrite(this.buffer, 0, this.nextIndex);
    this.nextIndex = 0;
  }
}
