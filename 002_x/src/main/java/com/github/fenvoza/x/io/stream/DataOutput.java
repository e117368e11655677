package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.resource.LocalResource;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * A multipurpose {@link OutputStream}.
 */
@SuppressWarnings("unused")
public class DataOutput extends OutputStream implements ObjectOutput {
    /**
     * Bytes written
     */
    private long bytesWritten;
    /**
     * Output
     */
    private final OutputStream output;

    /**
     * Creates a new instance which writes to <code>resource</code>
     * <p>
     * Note: it opens an OutputStream, dont forget to close this object!
     *
     * @param resource Resource
     * @throws IOException If an IO error occurs
     */
    public DataOutput(@Nonnull LocalResource resource) throws IOException {
        this(resource.newOutputStream());
    }

    /**
     * Creates a new instance for <code>output</code>
     *
     * @param output Output stream
     */
    public DataOutput(@Nonnull OutputStream output) {
        // Output is buffered, so bytes reach the target only on flush or close.
        this.output = output instanceof BufferedOutputStream ? output : new BufferedOutputStream(output);
    }

    /**
     * Returns bytes written
     *
     * @return Bytes
     */
    @Nonnull
    public Bytes bytesWritten() {
        return new Bytes(bytesWritten);
    }

    @Override
    public void close() throws IOException {
        output.close();
    }

    @Override
    public void flush() throws IOException {
        output.flush();
    }

    /**
     * @deprecated Use {@link DataOutput#writeByte(byte)} instead
     */
    @Deprecated
    @Override
    public void write(int b) throws IOException {
        // Keeps the low 8 bits, e.g. 0x1FF is written as 0xFF. Routing through writeByte keeps the
        // count, also for OutputStream's inherited array writes.
        writeByte((byte) b);
    }

    @Override
    public void writeByte(byte b) throws IOException {
        output.write(b);
        // The count rises only after the write has not thrown.
        bytesWritten++;
    }

    /**
     * Serializes <code>object</code> into this output
     *
     * @param object Object to write
     * @throws IOException If an IO error occurs
     */
    public void writeObject(@Nonnull Object object) throws IOException {
        // Each call writes a fresh stream header, so DataInput.readObject must read each object
        // with its own ObjectInputStream.
        new ObjectOutputStream(this).writeObject(object);
    }
}
