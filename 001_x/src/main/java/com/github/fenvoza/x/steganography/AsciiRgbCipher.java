/*
 * Implements the image Cipher by hiding bytes in the low bits of pixels. encode and encodeData
 * first check capacity and content, then supply bytes by index to doEncode, which rewrites pixels
 * through an ImageProcessor. decode, decodeData and isEncoded all run doDecode, which checks the
 * magic bytes and passes each payload byte to a consumer until it reaches the zero terminator. The
 * encoder and the decoder must use the same magic.
 */
package com.github.fenvoza.x.steganography;

import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.process.ImageProcessor;
import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.charset.sequence.CharSet;
import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.x.steganography.exception.SteganographyException;
import com.github.fenvoza.x.worker.StringWorker;

import java.util.function.Consumer;
import java.util.function.IntFunction;
import java.util.stream.IntStream;

import javax.annotation.Nonnull;

/**
 * Hides bytes in the lowest bit of three 8-bit fields of each pixel, visiting pixels column by
 * column (x outer, y inner). The layout is the magic bytes, then the payload, then one zero byte,
 * so the payload holds no zero byte.
 */
public class AsciiRgbCipher implements Cipher
{
  /**
   * Its length also reduces capacity in maxDataLength; setMagic stores the caller's array without
   * copying it.
   */
  private byte[] magic;

  public AsciiRgbCipher ()
  {
    setMagic((byte) 0xF2, (byte) 0x7B, (byte) 0x40);
  }

  @Override
  public boolean canEncode (@Nonnull Image image, @Nonnull CharSequence sequence)
  {
    return sequence.length() <= maxDataLength(image) && StringWorker.containsOnly(sequence, CharSet.of(0x01, 0x7F));
  }

  @Override
  public boolean canEncodeData (@Nonnull Image image, @Nonnull byte[] data)
  {
    // Zero bytes are rejected because doDecode would read one as the terminator and cut the
    // payload short.
    return data.length <= maxDataLength(image) && IntStream.range(0, data.length).noneMatch(index -> data[index] == 0);
  }

  @Nonnull
  @Override
  public String decode (@Nonnull Image image) throws SteganographyException
  {
    TextBuilder builder = new TextBuilder();
    doDecode(image, value -> builder.append((char) value.byteValue()), false);
    return builder.toString();
  }

  @Nonnull
  @Override
  public byte[] decodeData (@Nonnull Image image) throws SteganographyException
  {
    FastByteArrayOutputStream output = new FastByteArrayOutputStream();
    doDecode(image, output::write, false);
    return output.toArray();
  }

  @Override
  public void encode (@Nonnull Image image, @Nonnull CharSequence sequence) throws SteganographyException
  {
    if (!canEncode(image, sequence))
    {
      throw new SteganographyException("Cannot encode \"" + sequence +
        "\" into specified image; see SimplePixelCipher.canEncode()");
    }
    doEncode(image, sequence.length(), index -> (byte) sequence.charAt(index));
  }

  @Override
  public void encodeData (@Nonnull Image image, @Nonnull byte[] data) throws SteganographyException
  {
    if (!canEncodeData(image, data))
    {
      throw new SteganographyException("Cannot encode data into specified image; see SimplePixelCipher.canEncodeData()");
    }
    doEncode(image, data.length, index -> data[index]);
  }

  @Nonnull
  public byte[] getMagic ()
  {
    return this.magic;
  }

  @Override
  public boolean isEncoded (@Nonnull Image image)
  {
    try
    {
      // Runs with stopOnMagic set, so it returns true once the magic matches and one more full
      // byte can be read. It returns false if the magic differs or the image ends first.
      doDecode(image, value -> {}, true);
      return true;
    }
    catch (SteganographyException exception)
    {
      return false;
    }
  }

  public int maxDataLength (@Nonnull Image image)
  {
    // Three bits per pixel, rounded down to whole bytes, minus the magic and the terminator; for
    // example, a 10x10 image gives 300 / 8 = 37, minus 3 and 1, so 33 payload bytes.
    return (image.getWidth() * image.getHeight() * 3 / Byte.SIZE) - getMagic().length - 1;
  }

  public void setMagic (@Nonnull byte... magic)
  {
    this.magic = magic;
  }

  protected void doDecode (
    @Nonnull Image image,
    @Nonnull Consumer<Byte> consumer,
    boolean stopOnMagic) throws SteganographyException
  {
    byte current = 0;
    int curBit = 0, curChar = 0;
    byte[] magic = getMagic();
    for (int x = 0; x < image.getWidth(); x++)
    {
      for (int y = 0; y < image.getHeight(); y++)
      {
        int pixel = image.pixelAt(x, y).hashCode();
        for (int i = 1; i <= 3; i++)
        {
          // i = 1, 2, 3 shifts by 16, 8 and 0, taking the lowest bit of each field from the
          // highest field down; bits fill the byte from its least significant bit up.
          int bit = (pixel >> (24 - 8 * i)) & 1;
          if (bit == 1)
          {
            current |= 1 << curBit;
          }
          else
          {
            current &= ~(1 << curBit);
          }
          // After eight bits a byte is complete. The first magic.length bytes must equal the
          // magic, and after them a zero byte ends the payload.
          if (++curBit >= Byte.SIZE)
          {
            curBit = 0;
            if (curChar < magic.length)
            {
              if (current != magic[curChar])
              {
                throw new SteganographyException("Magic number does not matches");
              }
            }
            else if (stopOnMagic || current == 0)
            {
              return;
            }
            else
            {
              consumer.accept(current);
            }
            curChar++;
          }
        }
      }
    }
    // Reached when the pixels run out before a zero byte, including an image too small to hold the
    // magic.
    throw new SteganographyException("Ending null character not found");
  }

  protected void doEncode (
    @Nonnull Image image,
    int supplierLength,
    @Nonnull IntFunction<Byte> supplier) throws SteganographyException
  {
    ImageProcessor processor = image.newProcessor();
    int curChar = 0, curBit = 0;
    byte[] magic = getMagic();
    for (int x = 0; x < image.getWidth(); x++)
    {
      for (int y = 0; y < image.getHeight(); y++)
      {
        int pixel = image.pixelAt(x, y).hashCode();
        for (int i = 1; i <= 3; i++)
        {
          byte ch = 0;
          if (curChar < magic.length)
          {
            ch = magic[curChar];
          }
          else if ((curChar - magic.length) < supplierLength)
          {
            ch = supplier.apply(curChar - magic.length);
          }
          // Uses the bit order that doDecode reads; once the magic and the payload are used up, ch
          // stays 0 and the terminator is written.
          int bit = (ch >> curBit) & 1;
          if (bit == 1)
          {
            pixel |= 1 << (24 - 8 * i);
          }
          else
          {
            pixel &= ~(1 << (24 - 8 * i));
          }
          if (++curBit >= Byte.SIZE)
          {
            curBit = 0;
            curChar++;
            // Stops after the terminator: with a 3-byte magic and a 1-byte payload, curChar
            // reaches 5 > 4 after 40 bits, at the first field of pixel 14, whose other two fields
            // keep their bits.
            if (curChar > (supplierLength + magic.length))
            {
              processor.setPixel(x, y, pixel);
              processor.finish();
              return;
            }
          }
        }
        processor.setPixel(x, y, pixel);
      }
    }
    processor.finish();
  }
}
