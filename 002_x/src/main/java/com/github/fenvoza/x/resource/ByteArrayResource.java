package com.github.fenvoza.x.resource;

import com.github.fenvoza.x.worker.StreamWorker;

import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * A {@link Resource} over a byte array held in memory. The array is not copied.
 */
public class ByteArrayResource implements Resource {
    /**
     * Data
     */
    private final byte[] data;

    /**
     * Creates a new instance which reads <code>data</code>
     *
     * @param data Data
     */
    public ByteArrayResource(@Nonnull byte[] data) {
        // Not copied: later changes to the array show in streams opened afterwards.
        this.data = data;
    }

    @Nonnull
    @Override
    public InputStream newInputStream() {
        return StreamWorker.asInput(data);
    }
}
