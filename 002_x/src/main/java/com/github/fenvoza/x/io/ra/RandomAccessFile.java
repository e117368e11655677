package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.lang.Handleable;
import com.github.fenvoza.x.memory.Bytes;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.channels.FileChannel;

import javax.annotation.Nonnull;

/**
 * An alternative way to read and write {@link File}.
 */
@SuppressWarnings("unused")
public class RandomAccessFile implements AutoCloseable, Handleable<java.io.RandomAccessFile>, RandomAccessInput, RandomAccessOutput {
    /**
     * Handle
     */
    private final java.io.RandomAccessFile handle;

    /**
     * Creates a new instance for <code>file</code> with {@link AccessMode#READ_WRITE}
     *
     * @param file Target to work with
     * @throws FileException If the file is not found
     */
    @SuppressWarnings("ConstantConditions")
    public RandomAccessFile(@Nonnull File file) throws FileException {
        this(file, AccessMode.READ_WRITE);
    }

    /**
     * Creates a new instance for <code>file</code> with <code>mode</code>
     *
     * @param file Target to work with
     */
    @SuppressWarnings("ConstantConditions")
    public RandomAccessFile(@Nonnull File file, @Nonnull AccessMode mode) throws FileException {
        try {
            // Any FileNotFoundException becomes a FileException, including one for a file that
            // exists but cannot be opened in this mode.
            handle = new java.io.RandomAccessFile(file.handle(), mode.getCode());
        } catch (FileNotFoundException exception) {
            throw new FileException("File " + file + " not found");
        }
    }


    @Override
    public void close() throws IOException {
        handle.close();
    }

    /**
     * Returns the java NIO {@link FileChannel}.
     *
     * @return File channel
     */
    @SuppressWarnings("ConstantConditions")
    @Nonnull
    public FileChannel getChannel() {
        // The channel and this handle share one file position, so seeking through either moves
        // both.
        return handle.getChannel();
    }

    /**
     * Get reading/writing position
     *
     * @return Position
     */
    public long getCurrentPosition() throws IOException {
        return handle.getFilePointer();
    }

    @Nonnull
    @Override
    public java.io.RandomAccessFile getHandle() {
        return handle;
    }

    /**
     * Returns the current file size
     *
     * @return Size
     */
    @SuppressWarnings("ConstantConditions")
    @Nonnull
    public Bytes getSize() throws IOException {
        return new Bytes(handle.length());
    }

    @Override
    public byte readByte() throws IOException {
        // The check must come before the cast: byte 255 and end of file (-1) would both become
        // (byte) -1.
        int b = handle.read();
        if (b == -1) {
            throw new EndOfStreamException();
        }

        return (byte) b;
    }

    @Override
    public void seek(long pos) throws IOException {
        // Unlike RandomAccessByteArray, no upper bound is checked. A position past the end is
        // accepted, reading there hits end of stream, and writing there extends the file. Negative
        // positions throw IOException.
        handle.seek(pos);
    }

    /**
     * Sets the file's length to <code>size</code>
     *
     * @param size New Size
     */
    public void setSize(@Nonnull Bytes size) throws IOException {
        // Shrinking below the current position moves the position to the new length; growing
        // leaves the added bytes undefined.
        handle.setLength(size.getB());
    }

    /**
     * Skip <code>count</code> bytes
     *
     * @param count Count of bytes to skip
     */
    public void skip(int count) throws IOException {
        // skipBytes stops early at end of file. The position still moves by the bytes actually
        // skipped, so a short skip throws with the position at the end. A count of zero or less
        // skips nothing and does not throw.
        if (handle.skipBytes(count) < count) {
            throw new EndOfStreamException();
        }
    }

    @Override
    public void writeByte(byte b) throws IOException {
        // Only the low 8 bits are written, so the sign extension of a negative byte does not
        // matter.
        handle.write(b);
    }

    /**
     * Defines what to offer when opening a {@link RandomAccessFile}
     */
    public enum AccessMode {
        /**
         * Can read only
         */
        READ("r"),
        /**
         * Can read and write
         */
        READ_WRITE("rw"),
        /**
         * Can read and write, forces data writing
         */
        READ_WRITE_FLUSH("rwd"),
        /**
         * Can read and write, forces data and metadata writing
         */
        READ_WRITE_FLUSH_METADATA("rws");

        /**
         * Code (for this {@link java.io.RandomAccessFile})
         */
        private final String code;

        /**
         * Creates a new instance with <code>code</code>
         *
         * @param code Code
         */
        AccessMode(@Nonnull String code) {
            this.code = code;
        }

        /**
         * Returns the modes code (for {@link java.io.RandomAccessFile})
         *
         * @return Mode code
         */
        @Nonnull
        public String getCode() {
            return code;
        }
    }
}
