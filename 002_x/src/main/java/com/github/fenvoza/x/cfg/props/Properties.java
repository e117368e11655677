package com.github.fenvoza.x.cfg.props;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.stream.TextReader;
import com.github.fenvoza.x.io.stream.TextWriter;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * String keys and values held in a {@link java.util.Properties} and read and written in its text
 * format. Once auto-save is enabled every change is saved through {@link #save(LocalResource)},
 * so a subclass that overrides it (to encrypt, for example) also decides what auto-save writes.
 */
public class Properties {
  private final java.util.Properties properties = new java.util.Properties();
  
  private File autoSaveFile;
  
  private Consumer<Exception> autoSaveErrorHandler;
  
  /**
   * Saves to {@code file} after every change; a failed save throws from the changing call, an
   * IOException wrapped in an UncheckedIOException.
   */
  public void enableAutoSave(@Nonnull File file) {
    // Default handler: RuntimeExceptions are rethrown unchanged and IOExceptions are wrapped.
    enableAutoSave(file, Properties::rethrow);
  }
  
  /**
   * Saves to {@code file} after every change and hands a failed save to {@code onError}.
   */
  public synchronized void enableAutoSave(@Nonnull File file, @Nonnull Consumer<Exception> onError) {
    this.autoSaveFile = file;
    this.autoSaveErrorHandler = onError;
  }
  
  @Nullable
  public String getProperty(@Nonnull String key) {
    return this.properties.getProperty(key);
  }
  
  /**
   * Adds the entries read from {@code input} in the text format of
   * {@link java.util.Properties#load(java.io.Reader)}; keys already present are overwritten.
   */
  public synchronized void load(@Nonnull Resource input) throws IOException {
    try (TextReader reader = new TextReader(input)) {
      load(reader);
    }
  }
  
  public synchronized void load(@Nonnull TextReader reader) throws IOException {
    this.properties.load(reader);
  }
  
  public synchronized void save(@Nonnull LocalResource output) throws IOException {
    try (TextWriter writer = new TextWriter(output)) {
      save(writer);
    }
  }
  
  public synchronized void save(@Nonnull TextWriter writer) throws IOException {
    // java.util.Properties.store still writes a timestamp comment line; passing null only leaves
    // out the extra comment.
    this.properties.store(writer, null);
  }
  
  public synchronized void setProperty(@Nonnull String key, @Nonnull String value) {
    // The value is set before the save, so a failed auto-save keeps the change in memory but not
    // on disk.
    this.properties.setProperty(key, value);
    if (this.autoSaveFile != null) {
      try {
        save(this.autoSaveFile);
      } catch (IOException | RuntimeException exception) {
        this.autoSaveErrorHandler.accept(exception);
      }
    }
  }
  
  private static void rethrow(Exception exception) {
    if (exception instanceof RuntimeException) {
      throw (RuntimeException) exception;
    }
    // Anything that is not a RuntimeException must be an IOException, since setProperty passes
    // only those two kinds here.
    throw new UncheckedIOException((IOException) exception);
  }
}
