/*
 * Declares a binary reader whose only abstract method is readByte. Every other default method
 * builds on that single-byte source. Multi-byte numbers are decoded big-endian. Arrays, strings
 * and collections carry a leading int count, and most readers reject a negative count with an
 * IOException. Callers must invoke the readers in the same order and with the same formats the
 * writer used, since nothing in the stream marks a value's type.
 */
package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.lang.function.ExceptionalSupplier;
import com.github.fenvoza.x.math.arithmetic.UnsignedByte;
import com.github.fenvoza.x.math.arithmetic.UnsignedInt;
import com.github.fenvoza.x.security.Password;
import com.github.fenvoza.x.security.safe.SafeInt;
import com.github.fenvoza.x.worker.ArrayWorker;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.time.LocalDate;

import javax.annotation.Nonnull;

public interface ObjectInput {
    
    default void read(@Nonnull boolean[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    /**
     * Fills buffer[offset, offset+length) one boolean at a time. Bounds are not checked up front,
     * so an out-of-range slice throws only after earlier elements have already consumed stream
     * bytes.
     */
    default void read(@Nonnull boolean[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readBoolean();
        }
    }
    
    default int read(@Nonnull byte[] buffer) throws IOException {
        return read(buffer, 0, buffer.length);
    }
    
    /**
     * Reads exactly length bytes through readByte and reports length. The only way to stop early
     * is an exception from readByte.
     */
    default int read(@Nonnull byte[] buffer,
                     int offset,
                     int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readByte();
        }
        
        return length;
    }
    
    default void read(@Nonnull char[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull char[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readChar();
        }
    }
    
    default void read(@Nonnull double[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull double[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readDouble();
        }
    }
    
    default void read(@Nonnull float[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull float[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readFloat();
        }
    }
    
    default void read(@Nonnull int[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull int[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readInt();
        }
    }
    
    default void read(@Nonnull long[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull long[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readLong();
        }
    }
    
    default void read(@Nonnull short[] buffer) throws IOException {
        read(buffer, 0, buffer.length);
    }
    
    default void read(@Nonnull short[] buffer,
                      int offset,
                      int length) throws IOException {
        for(int i = offset; i < offset + length; i++) {
            buffer[i] = readShort();
        }
    }
    
    @Nonnull
    default String readASCII() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        char[] bytes = new char[length];
        for(int i = 0; i < bytes.length; i++) {
            bytes[i] = readUnsignedByte().charValue();
        }
        return String.valueOf(bytes);
    }
    
    default boolean readBoolean() throws IOException {
        // Any non-zero byte counts as true, not only 1.
        return readByte() != 0;
    }
    
    @Nonnull
    default boolean[] readBooleans() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        boolean[] result = new boolean[length];
        read(result);
        return result;
    }
    
    /**
     * Fills all of the buffer's remaining space in chunks of at most 4096 bytes. The scratch array
     * is enlarged only when a larger chunk is needed. For example, 10000 remaining bytes are read
     * as 4096, 4096 and 1808, with a single 4096-byte array allocated for all three.
     */
    default void readBuffer(@Nonnull ByteBuffer buffer) throws IOException {
        int length = buffer.remaining();
        int bytesInBuffer = 0;
        byte[] bytes = new byte[0];
        
        while(bytesInBuffer < length) {
            int bufferSize = Math.min(length - bytesInBuffer, 4096);
            if(bytes.length < bufferSize) {
                bytes = new byte[bufferSize];
            }
            int bytesRead = read(bytes, 0, bufferSize);
            // A -1 result means the source ended before the buffer was full.
            if(bytesRead == -1) {
                throw new EndOfStreamException();
            }
            buffer.put(bytes, 0, bytesRead);
            bytesInBuffer += bytesRead;
        }
    }
    
    byte readByte() throws IOException;
    
    @Nonnull
    default byte[] readBytes() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] result = new byte[length];
        // A short count means the stream could not supply all announced bytes.
        if(read(result) < length) {
            throw new EndOfStreamException();
        }
        return result;
    }
    
    default char readChar() throws IOException {
        int high = readUByte();
        int low = readUByte();
        return (char) ((high << 8) + low);
    }
    
    @Nonnull
    default char[] readChars() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        char[] result = new char[length];
        read(result);
        return result;
    }
    
    @Nonnull
    default LocalDate readDate() throws IOException {
        // Header byte carries the month and the encoding flags
        final byte monthByte = readByte();
        // The low four bits hold month minus one. Values 12 to 15 give months 13 to 16, which
        // LocalDate.of rejects with a DateTimeException.
        final int month = (monthByte & 0x0f) + 1;
        final boolean compacted = (monthByte & 0x80) != 0;
        // The byte is sign-extended before the shift, so this is true only when the top two bits
        // are exactly 01. A byte with bit 7 set takes the compacted branch instead.
        final boolean compactedv2 = monthByte >>> 6 == 1;
        final int day;
        final int year;
        
        if(compactedv2) {
            // Packs the day into the low five bits and the year into the upper eleven, which
            // limits the year to 0 through 2047. For example, 0xFD0F gives day 15 and year 2024.
            final char info = readChar();
            day = info & 0x1f;
            year = info >>> 5;
        } else if(compacted) {
            // Reads one unsigned byte for the day, then a 16-bit char for a year from 0 to 65535.
            day = readUnsignedByte().intValue();
            year = readChar();
        } else {
            // The uncompacted form spends a full int on the day and then one on the year.
            day = readInt();
            year = readInt();
        }
        
        return LocalDate.of(year, month, day);
    }
    
    default double readDouble() throws IOException {
        return Double.longBitsToDouble(readLong());
    }
    
    @Nonnull
    default double[] readDoubles() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        double[] result = new double[length];
        read(result);
        return result;
    }
    
    @Nonnull
    default <E extends Enum> E readEnum(Class<E> type) throws IOException {
        try {
            Method m = type.getMethod("values");
            Enum[] constants = (Enum[]) m.invoke(null);
            int index = constants.length <= 256 ? readUnsignedByte().intValue() : readInt();
            if(index < 0 || index >= constants.length) {
                throw new IOException("Invalid enum index: " + index);
            }
            return (E) constants[index];
        } catch(IllegalAccessException
                | IllegalArgumentException
                | InvocationTargetException
                | NoSuchMethodException
                | SecurityException ex) {
            throw new IOException(ex);
        }
    }
    
    default float readFloat() throws IOException {
        return Float.intBitsToFloat(readInt());
    }
    
    @Nonnull
    default float[] readFloats() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        float[] result = new float[length];
        read(result);
        return result;
    }
    
    default int readInt() throws IOException {
        // Combines four unsigned bytes. A high byte of 0x80 or more makes the sum negative through
        // int overflow, and 00 00 01 02 gives 258.
        return (readUByte() << 24) +
               (readUByte() << 16) +
               (readUByte() << 8) +
               readUByte();
    }
    
    @Nonnull
    default int[] readInts() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        int[] result = new int[length];
        read(result);
        return result;
    }
    
    @Nonnull
    default String readLine() throws IOException {
        // Bytes are appended as chars until '\n', which is consumed but not returned. Every '\r'
        // is dropped, not only one that precedes the newline.
        StringBuilder input = new StringBuilder();
        try {
            while(true) {
                byte read = readByte();
                if(read == '\n') {
                    break;
                }
                if(read != '\r') {
                    input.append((char) read);
                }
            }
        } catch(EndOfStreamException exception) {
            // Reaching the end after some characters returns the partial final line. Reaching it
            // with none rethrows, so an empty line ("\n") and end of stream stay distinguishable.
            if(input.length() == 0) {
                throw exception;
            }
        }
        return input.toString();
    }
    
    default long readLong() throws IOException {
        // Only the top five bytes need a long cast before shifting. The lower three fit in a
        // positive int and are widened when added to the long sum.
        return (((long) readUByte()) << 56) +
               (((long) readUByte()) << 48) +
               (((long) readUByte()) << 40) +
               (((long) readUByte()) << 32) +
               (((long) readUByte()) << 24) +
               (readUByte() << 16) +
               (readUByte() << 8) +
               (readUByte());
    }
    
    @Nonnull
    default long[] readLongs() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        long[] result = new long[length];
        read(result);
        return result;
    }
    
    @Nonnull
    default <E> XView<E> readObjects(
            @Nonnull ExceptionalSupplier<E, IOException> supplier)
            throws IOException {
        // The filled list is returned wrapped in an XView rather than handed out directly.
        XList<E> list = new XArrayList<>();
        readObjects(supplier, list);
        return new XBasicView<>(list);
    }
    
    default <E> void readObjects(
            @Nonnull ExceptionalSupplier<E, IOException> supplier,
            @Nonnull XList<E> list) throws IOException {
        // This count has no negative check, and a negative value simply adds nothing. Elements are
        // appended after whatever the list already holds.
        int length = readInt();
        for(int i = 0; i < length; i++) {
            list.add(supplier.get());
        }
    }
    
    @Nonnull
    default <E> E[] readObjectsArray(
            @Nonnull ExceptionalSupplier<E, IOException> supplier,
            @Nonnull E... dest) throws IOException {
        int length = readInt();
        // Reuses dest when it is large enough, leaving slots past the count untouched. Otherwise
        // it allocates a new array with dest's component type. Passing no varargs still supplies
        // that type, so a fresh array of the right element class can be created.
        E[] result = dest.length >= length ? dest :
                     (E[]) ArrayWorker.genericArrayByType(dest.getClass().getComponentType(),
                                                          length);
        for(int i = 0; i < length; i++) {
            result[i] = supplier.get();
        }
        return result;
    }
    
    @Nonnull
    default Password readPassword() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        SafeInt[] chars = new SafeInt[length];
        
        // Each character is stored as an 8-byte mask followed by a 2-byte char, and the pair is
        // handed to SafeInt in that order.
        for(int i = 0; i < length; i++) {
            long mask = readLong();
            char value = readChar();
            chars[i] = new SafeInt(value, mask);
        }
        
        return new Password(chars);
    }
    
    default short readShort() throws IOException {
        int high = readUByte();
        int low = readUByte();
        // Uses the same big-endian layout as readChar, but the cast keeps the sign: FF FE gives
        // -2.
        return (short) ((high << 8) + low);
    }
    
    @Nonnull
    default short[] readShorts() throws IOException {
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        short[] result = new short[length];
        read(result);
        return result;
    }
    
    default int readUByte() throws IOException {
        // Masks away sign extension, so byte -1 becomes 255 and results always fall in 0 to 255.
        return readByte() & 0xff;
    }
    
    @Nonnull
    default String readUTF() throws IOException {
        // Despite the name, this reads an int count of 16-bit big-endian chars, the same layout
        // readChars uses. It is not a variable-length byte encoding.
        int length = readInt();
        if(length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        char[] chars = new char[length];
        read(chars);
        return String.valueOf(chars);
    }
    
    @Nonnull
    default UnsignedByte readUnsignedByte() throws IOException {
        // Wraps the raw byte, so its value can be read back as an unsigned quantity, as readASCII
        // and readEnum do.
        return UnsignedByte.valueOf(readByte());
    }
    
    @Nonnull
    default UnsignedInt readUnsignedInt() throws IOException {
        return UnsignedInt.valueOf(readInt());
    }
    
}
