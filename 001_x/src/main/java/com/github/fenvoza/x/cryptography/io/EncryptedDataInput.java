/*
 * Reads a data stream whose strings may be encrypted: once a decrypter is set, readASCII and
 * readUTF read a byte array and decrypt it, and with none they use the plain reads of DataInput.
 * The bytes only decode if the writer was an EncryptedDataOutput with a matching encrypter.
 */
package com.github.fenvoza.x.cryptography.io;

import com.github.fenvoza.x.cryptography.Decrypter;
import com.github.fenvoza.x.io.stream.DataInput;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EncryptedDataInput extends DataInput
{
  /**
   * Null means strings are read in plain form; it can be changed between reads, and each string
   * uses whichever decrypter is set when it is read.
   */
  private Decrypter decrypter;

  public EncryptedDataInput (@Nonnull InputStream input)
  {
    super(input);
  }

  public EncryptedDataInput (@Nonnull Resource resource) throws IOException
  {
    super(resource);
  }

  @Nullable
  public Decrypter getDecrypter ()
  {
    return this.decrypter;
  }

  public boolean hasDecrypter ()
  {
    return getDecrypter() != null;
  }

  @Nonnull
  @Override
  public String readASCII () throws IOException
  {
    if (hasDecrypter())
    {
      byte[] data = readBytes();
      byte[] decrypted = getDecrypter().decrypt(data);
      char[] value = new char[decrypted.length];
      for (int i = 0; i < value.length; i++)
      {
        // Each decrypted byte becomes one char by a cast, the reverse of the byte cast in
        // EncryptedDataOutput.writeASCII.
        value[i] = (char) decrypted[i];
      }
      return String.valueOf(value);
    }
    return super.readASCII();
  }

  @Nonnull
  @Override
  public String readUTF () throws IOException
  {
    if (hasDecrypter())
    {
      return getDecrypter().decryptToStr(readBytes());
    }
    return super.readUTF();
  }

  public void setDecrypter (@Nullable Decrypter decrypter)
  {
    this.decrypter = decrypter;
  }
}
