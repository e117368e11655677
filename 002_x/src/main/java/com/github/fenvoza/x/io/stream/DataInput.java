package com.github.fenvoza.x.io.stream;

import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.memory.Bytes;
import com.github.fenvoza.x.resource.Resource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

import javax.annotation.Nonnull;

/**
 * A multipurpose {@link InputStream}.
 */
@SuppressWarnings("unused")
public class DataInput extends InputStream implements ObjectInput {
    /**
     * Bytes read
     */
    private long bytesRead;
    /**
     * Input
     */
    private final InputStream input;

    /**
     * Creates a new instance for <code>input</code>
     *
     * @param input Input stream
     */
    public DataInput(@Nonnull InputStream input) {
        // An already buffered stream is used as is, to avoid a second buffer. Closing this object
        // closes the wrapped stream.
        this.input = input instanceof BufferedInputStream ? input : new BufferedInputStream(input);
    }

    /**
     * Creates a new instance which reads from <code>resource</code>
     * <p>
     * Note: it opens an InputStream, dont forget to close this object!
     *
     * @param resource Resource
     * @throws IOException If an IO error occurs
     */
    public DataInput(@Nonnull Resource resource) throws IOException {
        this(resource.newInputStream());
    }

    @Override
    public int available() throws IOException {
        return input.available();
    }

    /**
     * Returns bytes read
     *
     * @return Bytes
     */
    @Nonnull
    public Bytes bytesRead() {
        return new Bytes(bytesRead);
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public synchronized void mark(int readLimit) {
        input.mark(readLimit);
    }

    @Override
    public boolean markSupported() {
        return input.markSupported();
    }

    @Override
    public synchronized void reset() throws IOException {
        // bytesRead is not rewound, so bytes read again after reset are counted again.
        input.reset();
    }

    @Override
    public int read() throws IOException {
        // Only this method counts bytes. InputStream's inherited bulk read and skip go through
        // read(), so they are counted too.
        int read = input.read();
        if (read != -1) {
            bytesRead++;
        }

        return read;
    }

    @Override
    public byte readByte() throws IOException {
        int read = read();
        if (read == -1) {
            throw new EndOfStreamException();
        }

        return (byte) read;
    }

    /**
     * Reads a serialized object
     *
     * @return Object read
     * @throws IOException If an IO error occurs or the object's class is not found
     */
    @Nonnull
    public Object readObject() throws IOException {
        try {
            // A new ObjectInputStream is made per call and expects its own stream header, matching
            // DataOutput.writeObject. It is not closed, so this stream stays open.
            return new ObjectInputStream(this).readObject();
        } catch (ClassNotFoundException exception) {
            throw new IOException(exception);
        }
    }

    /**
     * Reads a serialized object and casts it to <code>E</code> (if possible, otherwise an {@link IOException} will be thrown)
     *
     * @param objectClass Expected class of the object
     * @return Object read
     * @throws IOException If an IO error occurs or the object is not of the expected class
     */
    @Nonnull
    public <E> E readObject(@Nonnull Class<E> objectClass) throws IOException {
        try {
            // On a failed cast the object has already been consumed from the stream.
            return objectClass.cast(readObject());
        } catch (ClassCastException exception) {
            throw new IOException(exception);
        }
    }
}
