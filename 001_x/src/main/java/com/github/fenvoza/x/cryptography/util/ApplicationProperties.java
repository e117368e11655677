/*
 * Keeps application settings as a properties set tied to one file, optionally encrypting the whole
 * file. load reads all bytes of a resource, decrypts them with the optional Twoway crypter,
 * decodes them as UTF-8 and parses them through the inherited reader-based load. save runs the
 * same path in reverse through an in-memory buffer. The static forApplication factories choose the
 * file, defaulting to a .properties file in the application's data directory, and turn a Password
 * into an Aes crypter. The crypter, file and name are fixed at construction.
 */
package com.github.fenvoza.x.cryptography.util;

import com.github.fenvoza.x.cfg.props.Properties;
import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.cryptography.Twoway;
import com.github.fenvoza.x.cryptography.exception.CryptoException;
import com.github.fenvoza.x.cryptography.impl.cipher.Aes;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.ApplicationDataDirectory;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.x.io.stream.TextReader;
import com.github.fenvoza.x.io.stream.TextWriter;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.resource.StringResource;
import com.github.fenvoza.x.security.Password;

import java.io.IOException;
import java.util.function.Consumer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ApplicationProperties extends Properties
{
  /**
   * Null means the file is stored as plain UTF-8 text; any crypter works on the whole file at
   * once, not on single values.
   */
  private final Twoway crypter;
  private final File file;
  private final String name;

  private ApplicationProperties (
    @Nonnull CharSequence name,
    @Nonnull File file,
    @Nullable Twoway crypter)
  {
    this.crypter = crypter;
    this.file = file;
    this.name = name.toString();
  }

  public void enableAutoSave ()
  {
    enableAutoSave(getFile());
  }

  public void enableAutoSave (@Nonnull Consumer<Exception> exception)
  {
    enableAutoSave(getFile(), exception);
  }

  @Nullable
  public Twoway getCrypter ()
  {
    return this.crypter;
  }

  @Nonnull
  public File getFile ()
  {
    return this.file;
  }

  @Nonnull
  public String getName ()
  {
    return this.name;
  }

  public boolean hasCrypter ()
  {
    return getCrypter() != null;
  }

  public synchronized void load () throws CryptoException, IOException
  {
    load(getFile());
  }

  /**
   * Loads data from specified resource, decrypting it using {@link #getCrypter()}.
   *
   * @param input Input resource.
   * @throws CryptoException When there's problem with decryption.
   * @throws IOException     When there's problem with resource I/O operations.
   */
  public synchronized void load (@Nonnull Resource input) throws CryptoException, IOException
  {
    // The whole resource is read at once because decrypt takes the complete byte array, not a
    // stream.
    byte[] data = input.readData();
    byte[] decrypted = hasCrypter() ? getCrypter().decrypt(data) : data;
    StringResource resource = new StringResource(Encoding.UTF_8.build(decrypted));
    try (TextReader reader = new TextReader(resource))
    {
      load(reader);
    }
  }

  public synchronized void save () throws CryptoException, IOException
  {
    save(getFile());
  }

  public synchronized void save (@Nonnull LocalResource output) throws CryptoException, IOException
  {
    FastByteArrayOutputStream out = new FastByteArrayOutputStream();
    // Properties are first written as UTF-8 into a memory buffer so the whole output can be
    // encrypted in one call; the buffer is read only after the try block has closed the writer.
    try (TextWriter writer = new TextWriter(out, Encoding.UTF_8))
    {
      save(writer);
    }
    byte[] data = out.toArray();
    byte[] encrypted = hasCrypter() ? getCrypter().encrypt(data) : data;
    // The target receives the final bytes in a single write, encrypted only when a crypter is set.
    output.write(encrypted);
  }

  @Nonnull
  public static ApplicationProperties forApplication (@Nonnull CharSequence applicationName) throws FileException
  {
    return forApplication(applicationName, (Twoway) null);
  }

  @Nonnull
  public static ApplicationProperties forApplication (
    @Nonnull CharSequence applicationName,
    @Nonnull File file)
  {
    return forApplication(applicationName, file, (Twoway) null);
  }

  @Nonnull
  public static ApplicationProperties forApplication (
    @Nonnull CharSequence applicationName,
    @Nonnull File file,
    @Nullable Twoway crypter)
  {
    return new ApplicationProperties(applicationName.toString(), file, crypter);
  }

  @Nonnull
  public static ApplicationProperties forApplication (
    @Nonnull CharSequence applicationName,
    @Nonnull File file,
    @Nonnull Password password)
  {
    // The password becomes an Aes cipher, so this overload always gives an encrypted file.
    return forApplication(applicationName, file, new Aes(password));
  }

  @Nonnull
  public static ApplicationProperties forApplication (
    @Nonnull CharSequence applicationName,
    @Nullable Twoway crypter) throws FileException
  {
    String name = applicationName.toString();
    // By default the file is named .properties and sits inside the data directory built from the
    // application name; creating that directory is where this overload can throw FileException.
    File file = new File(new ApplicationDataDirectory(name), ".properties");
    return new ApplicationProperties(name, file, crypter);
  }

  @Nonnull
  public static ApplicationProperties forApplication (
    @Nonnull CharSequence applicationName,
    @Nonnull Password password) throws FileException
  {
    return forApplication(applicationName, new Aes(password));
  }
}
