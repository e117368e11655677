package com.github.fenvoza.x.resource;

import com.github.fenvoza.x.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * Something that can be read as a stream of bytes, such as a file, a URL or data held in memory.
 * <p>
 * Each call to {@link #newInputStream()} opens a new stream, which the caller must close.
 *
 * @see LocalResource
 */
@FunctionalInterface
public interface Resource {
    /**
     * Opens a new stream over the data of this resource.
     *
     * @return New input stream
     * @throws IOException If the resource can not be opened
     */
    @Nonnull
    InputStream newInputStream() throws IOException;

    /**
     * Reads the whole resource into memory. The stream opened for it is closed afterwards.
     *
     * @return All bytes of this resource
     * @throws IOException If an IO error occurs
     */
    @Nonnull
    default byte[] readData() throws IOException {
        // The stream is closed even when reading fails, and each call opens a new one.
        try (InputStream input = newInputStream()) {
            // Reads up to the end of the stream; an empty resource gives an empty array.
            return StreamWorker.asBytes(input);
        }
    }
}
