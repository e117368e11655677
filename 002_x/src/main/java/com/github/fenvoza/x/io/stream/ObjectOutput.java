package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;
import com.github.fenvoza.x.lang.function.ExceptionalConsumer;
import com.github.fenvoza.x.math.arithmetic.UnsignedByte;
import com.github.fenvoza.x.math.arithmetic.UnsignedInt;
import com.github.fenvoza.x.security.Password;
import com.github.fenvoza.x.security.safe.SafeInt;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.time.LocalDate;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * Represents an interface capable of writing various data types to a binary-based sink.
 * <p></p>
 * Implementors should:
 * <p></p>
 * 1. Provide implementation of the {@link ObjectOutput#writeByte(byte)} method.
 * <p></p>
 * 2. Optionally provide their own implementations for default methods.
 */
public interface ObjectOutput
{
    /**
     * Writes a boolean array to the underlying binary sink.
     *
     * @param array the boolean array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final boolean[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a boolean sub-array to the underlying binary sink.
     *
     * @param array the boolean array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final boolean[] array, final int offs, final int len) throws IOException
    {
        // The range is offs up to offs + len - 1, with no separate bounds check. An out-of-range
        // index throws only when it is reached, after the earlier elements have already been
        // written. The other sub-array writers share this behaviour.
        for (int i = offs; i < offs + len; i++)
        {
            this.writeBoolean(array[i]);
        }
    }

    /**
     * Writes a byte array to the underlying binary sink.
     *
     * @param array the byte array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final byte[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a byte sub-array to the underlying binary sink.
     *
     * @param array the byte array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final byte[] array, final int offs, final int len) throws IOException
    {
        // Each byte goes through writeByte one at a time. An implementor with a bulk sink may
        // override this for speed.
        for (int i = offs; i < offs + len; i++)
        {
            this.writeByte(array[i]);
        }
    }

    /**
     * Writes a character array to the underlying binary sink.
     *
     * @param array the character array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final char[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a character sub-array to the underlying binary sink.
     *
     * @param array the character array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final char[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeChar(array[i]);
        }
    }

    /**
     * Writes a double array to the underlying binary sink.
     *
     * @param array the double array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final double[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a double sub-array to the underlying binary sink.
     *
     * @param array the double array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final double[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeDouble(array[i]);
        }
    }

    /**
     * Writes a float array to the underlying binary sink.
     *
     * @param array the float array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final float[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a float sub-array to the underlying binary sink.
     *
     * @param array the float array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final float[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeFloat(array[i]);
        }
    }

    /**
     * Writes an int array to the underlying binary sink.
     *
     * @param array the int array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final int[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes an int sub-array to the underlying binary sink.
     *
     * @param array the int array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final int[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeInt(array[i]);
        }
    }

    /**
     * Writes a long array to the underlying binary sink.
     *
     * @param array the long array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final long[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a long sub-array to the underlying binary sink.
     *
     * @param array the long array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final long[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeLong(array[i]);
        }
    }

    /**
     * Writes a short array to the underlying binary sink.
     *
     * @param array the short array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final short[] array) throws IOException
    {
        this.write(array, 0, array.length);
    }

    /**
     * Writes a short sub-array to the underlying binary sink.
     *
     * @param array the short array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void write(@Nonnull final short[] array, final int offs, final int len) throws IOException
    {
        for (int i = offs; i < offs + len; i++)
        {
            this.writeShort(array[i]);
        }
    }

    /**
     * Writes an ASCII string to the underlying binary sink.
     *
     * @param s the ASCII string.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeASCII(@Nonnull final String s) throws IOException
    {
        // The int prefix counts characters. Each character then takes one byte, so only the low 8
        // bits of each character end up in the stream.
        this.writeInt(s.length());

        for (int i = 0; i < s.length(); i++)
        {
            // Conversion to an unsigned byte is left to UnsignedByte.valueOf.
            this.writeUnsignedByte(UnsignedByte.valueOf(s.charAt(i)));
        }
    }

    /**
     * Writes a boolean to the underlying binary sink.
     *
     * @param b the boolean.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBoolean(final boolean b) throws IOException
    {
        // A boolean takes one byte, always either 0 or 1.
        this.writeByte((byte) (b? 1: 0));
    }

    /**
     * Writes a boolean array to the underlying binary sink.
     *
     * @param array the boolean array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBooleans(@Nonnull final boolean[] array) throws IOException
    {
        this.writeBooleans(array, 0, array.length);
    }

    /**
     * Writes a boolean sub-array to the underlying binary sink.
     *
     * @param array the boolean array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBooleans(@Nonnull final boolean[] array, final int offs, final int len) throws IOException
    {
        // The length prefix is written first and counts elements, not bytes. Without it, a reader
        // cannot tell where the array ends. The other length-prefixed writers follow the same
        // layout.
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes the contents of a ByteBuffer blindly to the underlying binary sink.
     *
     * @param buffer the ByteBuffer.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBuffer(@Nonnull final ByteBuffer buffer) throws IOException
    {
        // Only the bytes between the buffer's position and its limit are written, and the position
        // advances past them. The buffer is left exhausted afterwards.
        final int total = buffer.remaining();
        // The chunk starts empty and is grown only when a larger chunk is needed. An empty buffer
        // allocates nothing and writes nothing.
        byte[] chunk = new byte[]{};

        for (int i = 0; i < total; )
        {
            // Chunks are at most 4096 bytes, so a 10000-byte buffer is copied as 4096, 4096 and
            // 1808.
            final int chunkSize = Math.min(total - i, 0x1000);
            
            if (chunk.length < chunkSize)
            {
                chunk = new byte[chunkSize];
            }
            
            // This must read exactly chunkSize bytes. That matches what remains, so it cannot
            // underflow while the loop bound holds.
            buffer.get(chunk, 0, chunkSize);
            // This uses the unprefixed write, so no length is emitted. A reader must learn the
            // size some other way.
            this.write(chunk, 0, chunkSize);
            i += chunkSize;
        }
    }

    /**
     * Writes a byte to the underlying binary sink.
     *
     * @param b the byte.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public void writeByte(final byte b) throws IOException;

    /**
     * Writes a byte array to the underlying binary sink.
     *
     * @param array the byte array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBytes(@Nonnull final byte[] array) throws IOException
    {
        this.writeBytes(array, 0, array.length);
    }

    /**
     * Writes a byte sub-array to the underlying binary sink.
     *
     * @param array the byte array.
     * @param offs  the sub-array offset.
     * @param len   the sequence length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeBytes(@Nonnull final byte[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes a character to the underlying binary sink.
     *
     * @param c the character.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeChar(final char c) throws IOException
    {
        // The high byte is written first (big-endian). For example, the character 0x1234 is
        // written as 0x12 then 0x34.
        this.writeUByte((c >>> 8) & 0xFF);
        this.writeUByte(c & 0xFF);
    }

    /**
     * Writes a character array to the underlying binary sink.
     *
     * @param array the character array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeChars(@Nonnull final char[] array) throws IOException
    {
        this.writeChars(array, 0, array.length);
    }

    /**
     * Writes a character sub-array to the underlying binary sink.
     *
     * @param array the character array.
     * @param offs  the sub-array offset.
     * @param len   the sequence length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeChars(@Nonnull final char[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes a date to the underlying binary sink.
     * <p></p>
     * The month ordinal is written in a leading byte whose high bits select the encoding: 0x40 packs the year
     * (0 to 2047) and the day into one character, 0x80 writes the day as an unsigned byte and the year as a
     * character, and otherwise the day and year are written as ints.
     *
     * @param date the date.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeDate(@Nonnull final LocalDate date) throws IOException
    {
        // A byte-plus-character form only needs the day to fit an unsigned byte and the year to
        // fit a character, so negative years or years above 65535 fall through to the int form.
        // The day check is only a range guard, since a day of month is always at least 1.
        final boolean compactable  = (date.getDayOfMonth() >= 0) && (date.getDayOfMonth() <= 0xFF) && (date.getYear() >= 0) && (date.getYear() <= 0xFFFF);
        // The packed form keeps 5 bits for the day and 11 bits for the year, so it holds days up
        // to 31 and years up to 2047. For example, 2024 and day 15 give (2024 << 5) | 15 = 64783,
        // which still fits in one 16-bit character.
        final boolean compactablev2 = (date.getDayOfMonth() >= 0) && (date.getDayOfMonth() <= 0x1F) && (date.getYear() >= 0) && (date.getYear() <= 0x7FF);

        // The tighter packed test is checked first, so any date that qualifies for both forms is
        // always written in the shortest one.
        if (compactablev2)
        {
            // The year sits in the high 11 bits and the day in the low 5 bits. A reader recovers
            // the day as compact & 0x1F and the year as compact >>> 5.
            final char compact = (char) ((date.getYear() << 5) | date.getDayOfMonth());

            // The month ordinal runs from 0 to 11 and needs only the low 4 bits, which leaves the
            // high bits free to mark the encoding. 0x40 marks the packed form.
            this.writeByte((byte) (0x40 | date.getMonth().ordinal()));
            this.writeChar(compact);
        } else if (compactable)
        {
            // 0x80 marks the day-as-byte, year-as-character form. Once cast to byte, this marker
            // reads back as a negative value.
            this.writeByte((byte) (0x80 | date.getMonth().ordinal()));

            this.writeUByte(date.getDayOfMonth());
            this.writeChar((char) date.getYear());
        } else
        {
            // With both high marker bits clear, the reader expects the day and the year as two
            // full 4-byte ints.
            this.writeByte((byte) (0x7F & date.getMonth().ordinal()));

            this.writeInt(date.getDayOfMonth());
            this.writeInt(date.getYear());
        }
    }

    /**
     * Writes a double to the underlying binary sink.
     *
     * @param d the double.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeDouble(final double d) throws IOException
    {
        // The raw IEEE 754 bits are written as a long. doubleToLongBits collapses every NaN into
        // one canonical value, so NaN payloads are not preserved.
        this.writeLong(Double.doubleToLongBits(d));
    }

    /**
     * Writes a double array to the underlying binary sink.
     *
     * @param array the double array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeDoubles(@Nonnull final double[] array) throws IOException
    {
        this.writeDoubles(array, 0, array.length);
    }

    /**
     * Writes a double sub-array to the underlying binary sink.
     *
     * @param array the double array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeDoubles(@Nonnull final double[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes an enumeration constant to the underlying binary sink.
     *
     * @param e   the enumeration constant.
     * @param <E> the enumeration type.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default <E extends Enum<?>> void writeEnum(@Nonnull final E e) throws IOException
    {
        // The width is chosen from the number of constants in the whole enum type, not from this
        // constant's ordinal. A reader must use the same count to know whether to read one byte or
        // four.
        final XView<?> constants = Enumerations.values(e.getClass());

        // Up to 256 constants (ordinals 0 to 255) fit in one unsigned byte. Larger enums fall back
        // to a 4-byte int.
        if (constants.size() <= 0x100)
        {
            this.writeUByte(e.ordinal());
        } else
        {
            this.writeInt(e.ordinal());
        }
    }

    /**
     * Writes a float to the underlying binary sink.
     *
     * @param f the float.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeFloat(final float f) throws IOException
    {
        // floatToIntBits likewise writes every NaN with one canonical bit pattern.
        this.writeInt(Float.floatToIntBits(f));
    }

    /**
     * Writes a float array to the underlying binary sink.
     *
     * @param array the float array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeFloats(@Nonnull final float[] array) throws IOException
    {
        this.writeFloats(array, 0, array.length);
    }

    /**
     * Writes a float sub-array to the underlying binary sink.
     *
     * @param array the float array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeFloats(@Nonnull final float[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes an int to the underlying binary sink.
     *
     * @param i the int.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeInt(final int i) throws IOException
    {
        // The int is written big-endian, most significant byte first. writeUByte keeps only the
        // low 8 bits of each shift, so 0x01020304 is written as 01 02 03 04.
        this.writeUByte(i >>> 24);
        this.writeUByte(i >>> 16);
        this.writeUByte(i >>> 8);
        this.writeUByte(i);
    }

    /**
     * Writes an int array to the underlying binary sink.
     *
     * @param array the int array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeInts(@Nonnull final int[] array) throws IOException
    {
        this.writeInts(array, 0, array.length);
    }

    /**
     * Writes an int sub-array to the underlying binary sink.
     *
     * @param array the int array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeInts(@Nonnull final int[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes a long to the underlying binary sink.
     *
     * @param l the long.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeLong(final long l) throws IOException
    {
        // The long is written big-endian in 8 bytes. Each cast to int passes the low 8 bits to
        // writeUByte, which masks off the rest.
        this.writeUByte((int) (l >>> 56));
        this.writeUByte((int) (l >>> 48));
        this.writeUByte((int) (l >>> 40));
        this.writeUByte((int) (l >>> 32));
        this.writeUByte((int) (l >>> 24));
        this.writeUByte((int) (l >>> 16));
        this.writeUByte((int) (l >>> 8));
        this.writeUByte((int) l);
    }

    /**
     * Writes a long array to the underlying binary sink.
     *
     * @param array the long array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeLongs(@Nonnull final long[] array) throws IOException
    {
        this.writeLongs(array, 0, array.length);
    }

    /**
     * Writes a long sub-array to the underlying binary sink.
     *
     * @param array the long array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeLongs(@Nonnull final long[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes an array of object-instances to the underlying binary sink.
     *
     * @param task  the task used to write the objects.
     * @param array the object array.
     * @param <E>   the object type.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> task, @Nonnull final E... array) throws IOException
    {
        this.writeObjects(task, array, 0, array.length);
    }

    /**
     * Writes an array of object-instances to the underlying binary sink.
     *
     * @param task  the task used to write the objects.
     * @param array the object array.
     * @param offs  the array offset to read-from.
     * @param len   the array read-length.
     * @param <E>   the object type.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> task, @Nonnull final E[] array, final int offs, final int len) throws IOException
    {
        // The count is written before any element, so if the task throws partway through, the
        // stream claims more elements than it actually holds.
        this.writeInt(len);

        for (int i = offs; i < offs + len; i++)
        {
            // The task is expected to write each element to this same sink. Nothing here checks
            // that it does.
            task.accept(array[i]);
        }
    }

    /**
     * Writes a store of object-instances to the underlying binary sink.
     *
     * @param task  the task used to write the objects.
     * @param store the object store.
     * @param <E>   the object type.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> task, @Nonnull final XStore<E> store) throws IOException
    {
        this.writeObjects(task, store, 0, store.size());
    }

    /**
     * Writes a store of object-instances to the underlying binary sink.
     *
     * @param task  the task used to write the objects.
     * @param store the object store.
     * @param offs  the store offset to read-from.
     * @param len   the store read-length.
     * @param <E>   the object type.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default <E> void writeObjects(@Nonnull final ExceptionalConsumer<E, IOException> task, @Nonnull final XStore<E> store, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        // The range is passed as start and end (offs to offs + len). The store decides how an
        // out-of-range span is handled.
        store.withinExceptional(offs, offs + len, task);
    }

    /**
     * Writes a password to the underlying binary sink.
     *
     * @param password the password.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writePassword(@Nonnull final Password password) throws IOException
    {
        // The length is written first as an int, followed by one record per element. Each record
        // is an 8-byte mask followed by a 2-byte character, so 10 bytes per element.
        this.writeInt(password.length());

        // The iterator is raw, and each element is cast to SafeInt. An element of any other type
        // fails with ClassCastException after the length has already been written.
        final Iterator iterator = password.getData().iterator();

        while (iterator.hasNext())
        {
            final SafeInt si = (SafeInt) iterator.next();

            this.writeLong(si.getMask());
            // Only the low 16 bits of the stored int value are kept.
            this.writeChar((char) si.get().intValue());
        }
    }

    /**
     * Writes a short to the underlying binary sink.
     *
     * @param s the short.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeShort(final short s) throws IOException
    {
        // The unsigned shift runs on the sign-extended int, and the 0xFF mask trims it back. So -2
        // (0xFFFE) is written as FF FE.
        this.writeUByte((s >>> 8) & 0xFF);
        this.writeUByte(s & 0xFF);
    }

    /**
     * Writes a short array to the underlying binary sink.
     *
     * @param array the short array.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeShorts(@Nonnull final short[] array) throws IOException
    {
        this.writeShorts(array, 0, array.length);
    }

    /**
     * Writes a short sub-array to the underlying binary sink.
     *
     * @param array the short array.
     * @param offs  the sub-array offset.
     * @param len   the sub-array length.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeShorts(@Nonnull final short[] array, final int offs, final int len) throws IOException
    {
        this.writeInt(len);
        this.write(array, offs, len);
    }

    /**
     * Writes an unsigned byte to the underlying binary sink.
     *
     * @param b the unsigned byte.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeUByte(final int b) throws IOException
    {
        // Every multi-byte writer routes through here. Only the low 8 bits of the int reach
        // writeByte.
        this.writeByte((byte) (b & 0xFF));
    }

    /**
     * Writes a UTF string to the underlying binary sink.
     *
     * @param s the UTF string.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeUTF(@Nonnull final String s) throws IOException
    {
        // The int prefix counts UTF-16 code units, not bytes. Each unit is written as two
        // big-endian bytes, so a supplementary character counts as 2 and takes 4 bytes.
        this.writeInt(s.length());

        for (int i = 0; i < s.length(); i++)
        {
            this.writeChar(s.charAt(i));
        }
    }

    /**
     * Writes an unsigned byte to the underlying binary sink.
     *
     * @param b the unsigned byte.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeUnsignedByte(@Nonnull final UnsignedByte b) throws IOException
    {
        // Only the 8-bit value given by byteValue is written.
        this.writeByte(b.byteValue());
    }

    /**
     * Writes an unsigned int to the underlying binary sink.
     *
     * @param i the unsigned int.
     *
     * @throws IOException if any error occurs when writing to the underlying binary sink.
     */
    public default void writeUnsignedInt(@Nonnull final UnsignedInt i) throws IOException
    {
        // The unsigned value is written as its raw 32 bits, so values above Integer.MAX_VALUE look
        // negative to a signed reader.
        this.writeInt(i.intValue());
    }
}
