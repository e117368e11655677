/*
 * Writes a data stream whose strings may be encrypted: with an encrypter set, writeASCII and
 * writeUTF encrypt the string and store the result through writeBytes, otherwise they use the
 * plain writes of DataOutput. The strings can be read back with EncryptedDataInput holding a
 * matching decrypter.
 */
package com.github.fenvoza.x.cryptography.io;

import com.github.fenvoza.x.cryptography.Encrypter;
import com.github.fenvoza.x.io.stream.DataOutput;
import com.github.fenvoza.x.resource.LocalResource;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class EncryptedDataOutput extends DataOutput
{
  private Encrypter encrypter;

  public EncryptedDataOutput (@Nonnull LocalResource resource) throws IOException
  {
    super(resource);
  }

  public EncryptedDataOutput (@Nonnull OutputStream output)
  {
    super(output);
  }

  @Nullable
  public Encrypter getEncrypter ()
  {
    return this.encrypter;
  }

  public boolean hasEncrypter ()
  {
    return getEncrypter() != null;
  }

  public void setEncrypter (@Nullable Encrypter encrypter)
  {
    this.encrypter = encrypter;
  }

  @Override
  public void writeASCII (@Nonnull String value) throws IOException
  {
    if (hasEncrypter())
    {
      byte[] data = new byte[value.length()];
      for (int i = 0; i < value.length(); i++)
      {
        // Only the low 8 bits of each char are kept, so any character above 0xFF loses its upper
        // bits before encryption.
        data[i] = (byte) value.charAt(i);
      }
      byte[] encrypted = getEncrypter().encrypt(data);
      writeBytes(encrypted);
    }
    else
    {
      super.writeASCII(value);
    }
  }

  @Override
  public void writeUTF (@Nonnull String value) throws IOException
  {
    if (hasEncrypter())
    {
      // The string goes to the encrypter's own String overload, so that overload decides the text
      // encoding, and decryptToStr reads it back in EncryptedDataInput.
      writeBytes(getEncrypter().encrypt(value));
    }
    else
    {
      super.writeUTF(value);
    }
  }
}
