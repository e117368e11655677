package com.github.fenvoza.x.resource;

import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;

import javax.annotation.Nonnull;

/**
 * A {@link LocalResource} that keeps what is written to it in memory.
 * <p>
 * Like a file, opening a new output stream replaces the data written before.
 */
public class InMemoryLocalResource implements LocalResource {
    /**
     * Buffer
     */
    private final FastByteArrayOutputStream buffer = new FastByteArrayOutputStream();

    /**
     * Returns the data written so far
     *
     * @return Data
     */
    @Nonnull
    public byte[] getData() {
        // Holds only what was written since the last call to newOutputStream.
        return buffer.toArray();
    }

    @Nonnull
    @Override
    public FastByteArrayOutputStream newOutputStream() {
        // The same buffer is returned each time, so opening a stream drops data written before,
        // even through an earlier stream.
        buffer.clear();
        return buffer;
    }
}
