package com.github.fenvoza.x.memory;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import javax.annotation.Nonnull;

/**
 * Static helpers that convert between primitives and raw bytes through ByteBuffer, and create
 * direct NIO buffers. Overloads without a ByteOrder use the platform's native order.
 */
public class Bufferer
{
    public static final int COMMON_SIZE = 4096;
    
    /**
     * @param rawData 2 data bytes of 16-bit char.
     * 
     * @return Char value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static char charOf(@Nonnull byte[] rawData)
    {
        return charOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with char data (2 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Char value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static char charOf(@Nonnull byte[] rawData, int offset)
    {
        // Native order depends on the machine, so bytes produced on one platform may decode
        // differently on another. Pass an explicit order for data that is stored or sent
        // elsewhere.
        return charOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianness.
     * @param rawData 2 data bytes of 16-bit char.
     * 
     * @return Char value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static char charOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return charOf(order, rawData, 0);
    }
    
    /**
     * <p>The following methods obtain their respective primitive values from given byte arrays.</p>
     * 
     * @param order Byte endianess.
     * @param rawData Byte array with char data (2 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Char value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     */
    public static char charOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        // Exactly 2 bytes are copied from offset. A negative offset, or offset + 2 beyond the
        // array length, throws IndexOutOfBoundsException. The absolute getChar(0) ignores the
        // position left by put, so no flip is needed. For example, {0x00, 0x41} reads as 0x0041 in
        // BIG_ENDIAN and as 0x4100 in LITTLE_ENDIAN.
        return ByteBuffer.allocate(Character.BYTES).order(order).put(rawData, offset, Character.BYTES).getChar(0);
    }
    
    /**
     * @param rawData 8 data bytes of 64-bit double.
     * 
     * @return Double value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#doubleOf(ByteOrder, byte[], int)
     */
    public static double doubleOf(@Nonnull byte[] rawData)
    {
        return doubleOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with double data (8 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Double value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#doubleOf(ByteOrder, byte[], int)
     */
    public static double doubleOf(@Nonnull byte[] rawData, int offset)
    {
        return doubleOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData 8 data bytes of 64-bit double.
     * 
     * @return Double value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#doubleOf(ByteOrder, byte[], int)
     */
    public static double doubleOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return doubleOf(order, rawData, 0);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData Byte array with double data (8 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Double value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static double doubleOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        // Same scheme with 8 bytes: offset + 8 must not exceed the array length. The bytes are
        // taken as the IEEE 754 bit pattern of the double.
        return ByteBuffer.allocate(Double.BYTES).order(order).put(rawData, offset, Double.BYTES).getDouble(0);
    }
    
    /**
     * @param rawData 4 data bytes of 32-bit float.
     * 
     * @return Float value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#floatOf(ByteOrder, byte[], int)
     */
    public static float floatOf(@Nonnull byte[] rawData)
    {
        return floatOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with float data (4 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Float value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#floatOf(ByteOrder, byte[], int)
     */
    public static float floatOf(@Nonnull byte[] rawData, int offset)
    {
        return floatOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData 4 data bytes of 32-bit float.
     * 
     * @return Float value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#floatOf(ByteOrder, byte[], int)
     */
    public static float floatOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return floatOf(order, rawData, 0);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData Byte array with float data (4 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Float value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static float floatOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        // Same scheme with 4 bytes: offset + 4 must not exceed the array length. The bytes are
        // taken as the IEEE 754 bit pattern of the float.
        return ByteBuffer.allocate(Float.BYTES).order(order).put(rawData, offset, Float.BYTES).getFloat(0);
    }
    
    /**
     * @param rawData 4 data bytes of 32-bit int.
     * 
     * @return Int value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#intOf(ByteOrder, byte[], int)
     */
    public static int intOf(@Nonnull byte[] rawData)
    {
        return intOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with int data (4 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Int value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#intOf(ByteOrder, byte[], int)
     */
    public static int intOf(@Nonnull byte[] rawData, int offset)
    {
        return intOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData 4 data bytes of 32-bit int.
     * 
     * @return Int value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#intOf(ByteOrder, byte[], int)
     */
    public static int intOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return intOf(order, rawData, 0);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData Byte array with int data (4 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Int value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static int intOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        // Same scheme with 4 bytes. For example, {0x00, 0x00, 0x01, 0x00} is 256 in BIG_ENDIAN and
        // 65536 in LITTLE_ENDIAN.
        return ByteBuffer.allocate(Integer.BYTES).order(order).put(rawData, offset, Integer.BYTES).getInt(0);
    }
    
    /**
     * @param rawData 8 data bytes of 64-bit long.
     * 
     * @return Long value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#longOf(ByteOrder, byte[], int)
     */
    public static long longOf(@Nonnull byte[] rawData)
    {
        return longOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with long data (8 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Long value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#longOf(ByteOrder, byte[], int)
     */
    public static long longOf(@Nonnull byte[] rawData, int offset)
    {
        return longOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData 8 data bytes of 64-bit long.
     * 
     * @return Long value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#longOf(ByteOrder, byte[], int)
     */
    public static long longOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return longOf(order, rawData, 0);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData Byte array with long data (8 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Long value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static long longOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        // Same scheme with 8 bytes: offset + 8 must not exceed the array length.
        return ByteBuffer.allocate(Long.BYTES).order(order).put(rawData, offset, Long.BYTES).getLong(0);
    }
    
    /**
     * <p>The following methods create "common" buffers directly from capacity, saving capacity adjustments of numbers
     * of any type (e.g. {@code capacity * byteLength}).</p>
     * 
     * @param capacity Specified capacity.
     * 
     * @return New direct byte buffer with given capacity.
     */
    @Nonnull
    public static ByteBuffer newByteBuffer(int capacity)
    {
        // A new ByteBuffer starts BIG_ENDIAN, so the order is set here. Typed views made
        // afterwards with asXBuffer keep the order the buffer has when the view is created. A
        // negative capacity makes allocateDirect throw IllegalArgumentException.
        return ByteBuffer.allocateDirect(capacity).order(ByteOrder.nativeOrder());
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct char buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static CharBuffer newCharBuffer(int capacity)
    {
        // Capacity counts chars, so the byte size is capacity * 2; a capacity of 10 gives 20
        // bytes. The product must fit in an int.
        return newByteBuffer(capacity * Character.BYTES).asCharBuffer();
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct double buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static DoubleBuffer newDoubleBuffer(int capacity)
    {
        // Capacity counts doubles: 8 bytes each, so 10 gives 80 bytes. Capacity must not exceed
        // Integer.MAX_VALUE / 8 for the product to fit in an int.
        return newByteBuffer(capacity * Double.BYTES).asDoubleBuffer();
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct float buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static FloatBuffer newFloatBuffer(int capacity)
    {
        // Capacity counts floats: 4 bytes each, so capacity must not exceed Integer.MAX_VALUE / 4.
        return newByteBuffer(capacity * Float.BYTES).asFloatBuffer();
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct int buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static IntBuffer newIntBuffer(int capacity)
    {
        // Capacity counts ints: 4 bytes each, so capacity must not exceed Integer.MAX_VALUE / 4.
        return newByteBuffer(capacity * Integer.BYTES).asIntBuffer();
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct long buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static LongBuffer newLongBuffer(int capacity)
    {
        // Capacity counts longs: 8 bytes each, so capacity must not exceed Integer.MAX_VALUE / 8.
        return newByteBuffer(capacity * Long.BYTES).asLongBuffer();
    }
    
    /**
     * @param capacity Specified capacity.
     * 
     * @return New direct short buffer with given capacity.
     * 
     * @see Bufferer#newByteBuffer(int)
     */
    @Nonnull
    public static ShortBuffer newShortBuffer(int capacity)
    {
        // Capacity counts shorts: 2 bytes each, so the product must fit in an int.
        return newByteBuffer(capacity * Short.BYTES).asShortBuffer();
    }
    
    /**
     * @param data Char data.
     * 
     * @return Byte array corresponding to the 2 bytes of char data using given endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, char data)
    {
        // allocate gives a heap buffer, so array() returns its backing array. The array is new on
        // each call and has exactly 2 bytes.
        return ByteBuffer.allocate(Character.BYTES).order(order).putChar(data).array();
    }
    
    /**
     * @param data Double data.
     * 
     * @return Byte array corresponding to the 8 bytes of double data using given endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, double data)
    {
        // The returned array is new on each call and holds exactly the 8 bytes of the double.
        return ByteBuffer.allocate(Double.BYTES).order(order).putDouble(data).array();
    }
    
    /**
     * @param data Float data.
     * 
     * @return Byte array corresponding to the 4 bytes of float data using given endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, float data)
    {
        return ByteBuffer.allocate(Float.BYTES).order(order).putFloat(data).array();
    }
    
    /**
     * @param data Int data.
     * 
     * @return Byte array corresponding to the 4 bytes of int data using given endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, int data)
    {
        // For example, 256 gives {0x00, 0x00, 0x01, 0x00} in BIG_ENDIAN and {0x00, 0x01, 0x00,
        // 0x00} in LITTLE_ENDIAN.
        return ByteBuffer.allocate(Integer.BYTES).order(order).putInt(data).array();
    }
    
    /**
     * @param data Long data.
     * 
     * @return Byte array corresponding to the 8 bytes of long data using given endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, long data)
    {
        return ByteBuffer.allocate(Long.BYTES).order(order).putLong(data).array();
    }
    
    /**
     * <p>The following methods create byte arrays from primitive values.</p>
     * 
     * @param data Short data.
     * @param order Byte endianess.
     * 
     * @return Byte array corresponding to the 2 bytes of short data using given endianness.
     */
    @Nonnull
    public static byte[] rawData(@Nonnull ByteOrder order, short data)
    {
        // For example, 0x1234 gives {0x12, 0x34} in BIG_ENDIAN and {0x34, 0x12} in LITTLE_ENDIAN.
        // The layout matches shortOf with the same order, so the two round-trip.
        return ByteBuffer.allocate(Short.BYTES).order(order).putShort(data).array();
    }
    
    /**
     * @param data Char data.
     * 
     * @return Byte array corresponding to the 2 bytes of char data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, char)
     */
    @Nonnull
    public static byte[] rawData(char data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param data Double data.
     * 
     * @return Byte array corresponding to the 8 bytes of double data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, double)
     */
    @Nonnull
    public static byte[] rawData(double data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param data Float data.
     * 
     * @return Byte array corresponding to the 4 bytes of float data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, float)
     */
    @Nonnull
    public static byte[] rawData(float data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param data Int data.
     * 
     * @return Byte array corresponding to the 4 bytes of int data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, int)
     */
    @Nonnull
    public static byte[] rawData(int data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param data Long data.
     * 
     * @return Byte array corresponding to the 8 bytes of long data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, long)
     */
    @Nonnull
    public static byte[] rawData(long data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param data Short data.
     * 
     * @return Byte array corresponding to the 2 bytes of short data using native endianness.
     * 
     * @see Bufferer#rawData(ByteOrder, short)
     */
    @Nonnull
    public static byte[] rawData(short data)
    {
        return rawData(ByteOrder.nativeOrder(), data);
    }
    
    /**
     * @param rawData 2 data bytes of 16-bit short.
     * 
     * @return Short value represented by the bytes in given byte array using native endianness.
     * 
     * @see Bufferer#shortOf(ByteOrder, byte[], int)
     */
    public static short shortOf(@Nonnull byte[] rawData)
    {
        return shortOf(rawData, 0);
    }
    
    /**
     * @param rawData Byte array with short data (2 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Short value represented by the data bytes in given byte array (from given offset position) using native
     * endianness.
     * 
     * @see Bufferer#shortOf(ByteOrder, byte[], int)
     */
    public static short shortOf(@Nonnull byte[] rawData, int offset)
    {
        return shortOf(ByteOrder.nativeOrder(), rawData, offset);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData 2 data bytes of 16-bit short.
     * 
     * @return Short value represented by the bytes in given byte array using given endianness.
     * 
     * @see Bufferer#shortOf(ByteOrder, byte[], int)
     */
    public static short shortOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData)
    {
        return shortOf(order, rawData, 0);
    }
    
    /**
     * @param order Byte endianess.
     * @param rawData Byte array with short data (2 length) (which must definitely fit within given offset range).
     * @param offset Byte range offset from start of given byte array.
     * 
     * @return Short value represented by the data bytes in given byte array (from given offset position) using given
     * endianness.
     * 
     * @see Bufferer#charOf(ByteOrder, byte[], int)
     */
    public static short shortOf(@Nonnull ByteOrder order, @Nonnull byte[] rawData, int offset)
    {
        return ByteBuffer.allocate(Short.BYTES).order(order).put(rawData, offset, Short.BYTES).getShort(0);
    }
}
