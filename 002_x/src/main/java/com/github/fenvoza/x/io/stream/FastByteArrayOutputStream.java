package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.worker.ArrayWorker;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An {@link OutputStream} similar to {@link java.io.ByteArrayOutputStream} but with better performance.
 */
@SuppressWarnings("unused")
public class FastByteArrayOutputStream extends OutputStream {
    /**
     * Initial array's capacity
     */
    public static final int DEFAULT_INITIAL_CAPACITY = 16_384; // 16384 Elements = 16 KB with default byte
    /**
     * Data
     */
    protected byte[] data;
    /**
     * Content size
     */
    protected int size;

    /**
     * Creates a new instance with {@link FastByteArrayOutputStream#DEFAULT_INITIAL_CAPACITY}
     */
    public FastByteArrayOutputStream() {
        this(DEFAULT_INITIAL_CAPACITY);
    }

    /**
     * Creates a new instance with <code>initialCapacity</code>
     *
     * @param initialCapacity Initial capacity
     */
    public FastByteArrayOutputStream(int initialCapacity) {
        // A negative capacity throws NegativeArraySizeException. Zero is allowed, because writes
        // grow the array.
        data = new byte[initialCapacity];
    }

    /**
     * Clears the possibly existing data. Note: data will be overwritten only by subsequent writes.
     */
    public void clear() {
        // The array and its capacity are kept; only the content size resets.
        size = 0;
    }

    @Override
    public void close() {
        // Nothing to release; the data stays in memory
    }

    /**
     * Writes all contained bytes to <code>output</code>
     *
     * @param output Output stream
     */
    public void dispatch(@Nonnull OutputStream output) throws IOException {
        output.write(data, 0, getSize());
    }

    /**
     * Grows the capacity to at least <code>size</code> (every new byte will be filled with a default value).
     * Note: that does not change the content size (see {@link FastByteArrayOutputStream#getSize()}).
     *
     * @param size Minimum capacity
     */
    public void ensureCapacity(int size) {
        if (size > data.length) {
            data = ArrayWorker.copyOf(data, size);
        }
    }

    /**
     * Returns the data's capacity
     *
     * @return Capacity
     */
    public int getCapacity() {
        return data.length;
    }

    /**
     * Returns the data's size
     *
     * @return Size
     */
    public int getSize() {
        return size;
    }

    /**
     * Returns the data
     *
     * @return Data
     */
    @Nonnull
    public byte[] toArray() {
        // When size equals capacity, the internal array itself is returned, so later writes or
        // clear through this stream change what the caller holds.
        return data.length != getSize() ? ArrayWorker.copyOf(data, getSize()) : data;
    }

    /**
     * Returns the data as a string (default encoding)
     *
     * @return Data as a string
     */
    @Nonnull
    @Override
    public String toString() {
        return toString(null);
    }

    /**
     * Returns the data as a string
     *
     * @param encoding String encoding
     * @return Data as a string
     */
    @Nonnull
    public String toString(@Nullable Encoding encoding) {
        // A null encoding falls back to Encoding.defaultEncoding(). Only the first size bytes are
        // decoded.
        return new String(data, 0, getSize(), (encoding != null ? encoding : Encoding.defaultEncoding()).getCharset());
    }

    @Override
    public void write(@Nonnull byte[] b, int off, int len) {
        // Comparing off + len - b.length with 0 survives int overflow. With off = 10, len =
        // Integer.MAX_VALUE and b.length = 20, off + len wraps negative and off + len > b.length
        // would pass, but subtracting 20 wraps back positive and the write is rejected.
        if (off < 0 || off > b.length || len < 0 || off + len - b.length > 0) {
            throw new IndexOutOfBoundsException();
        }

        ensureCapacity(getSize() + len);
        ArrayWorker.copy(b, off, data, getSize(), len);
        size += len;
    }

    @Override
    public void write(int b) {
        ensureCapacity(getSize() + 1);
        // Only the low 8 bits are stored, e.g. 0x1FF is stored as (byte) 0xFF.
        data[size++] = (byte) b;
    }
}
