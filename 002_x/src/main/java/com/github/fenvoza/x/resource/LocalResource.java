package com.github.fenvoza.x.resource;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * Something that bytes can be written to, such as a file or a buffer in memory.
 * <p>
 * Each call to {@link #newOutputStream()} opens a new stream, which the caller must close.
 *
 * @see Resource
 */
public interface LocalResource {
    /**
     * Opens a new stream that writes into this resource.
     *
     * @return New output stream
     * @throws IOException If the resource can not be opened for writing
     */
    @Nonnull
    OutputStream newOutputStream() throws IOException;

    /**
     * Writes <code>data</code> into this resource through a new stream, which is closed afterwards.
     *
     * @param data Data to write
     * @throws IOException If an IO error occurs
     */
    default void write(@Nonnull byte[] data) throws IOException {
        // The stream is closed even when write throws; an empty array still opens a stream, which
        // may replace earlier data.
        try (OutputStream output = newOutputStream()) {
            output.write(data);
        }
    }
}
