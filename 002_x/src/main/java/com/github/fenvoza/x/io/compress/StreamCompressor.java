package com.github.fenvoza.x.io.compress;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * A {@link StreamCompressor} is a generic compressor which is used to compress data streams.
 */
public interface StreamCompressor extends DataCompressor {
    /**
     * @see #compress(byte[])
     */
    @Nonnull
    @Override
    default byte[] compress(@Nonnull final byte[] input) throws IOException {
        // The buffer starts at the input length as a size hint; it still grows as needed.
        try(final FastByteArrayOutputStream buffer = new FastByteArrayOutputStream(input.length)) {
            try(final OutputStream stream = this.createOutputStream(buffer)) {
                stream.write(input);
            }
            return buffer.toArray();
        }
    }

    /**
     * @see #compress(byte[])
     */
    @Override
    default void compress(@Nonnull final File input, @Nonnull final File output) throws IOException {
        // Streams input through the compressor into output without loading the whole file. Closing
        // out closes the compressing stream and the file stream it wraps.
        try(final InputStream in = input.newInputStream();
            final OutputStream out = this.createOutputStream(output.newOutputStream())) {
            // Copies all bytes from in until it is exhausted.
            StreamWorker.write(in, out);
        }
    }

    /**
     * Creates a new input stream which wraps the specified input stream.<br>
     * <br>
     * The input stream created by this method should decompress the data read from {@code target}.
     *
     * @param target The input stream to wrap.
     * @return Input stream which wrap {@code target}.
     * @throws NullPointerException If {@code target} is {@code null}.
     * @throws IOException          If an I/O error occurs.
     */
    @Nonnull
    InputStream createInputStream(@Nonnull final InputStream target) throws IOException;

    /**
     * Creates a new output stream which wraps the specified output stream.<br>
     * <br>
     * The output stream created by this method should write compressed data into {@code target}.
     *
     * @param target The output stream to wrap.
     * @return Output stream which wrap {@code target}.
     * @throws NullPointerException If {@code target} is {@code null}.
     * @throws IOException          If an I/O error occurs.
     */
    @Nonnull
    OutputStream createOutputStream(@Nonnull final OutputStream target) throws IOException;

    /**
     * @see #decompress(byte[])
     */
    @Nonnull
    @Override
    default byte[] decompress(@Nonnull final byte[] input) throws IOException {
        // The input array is wrapped as a stream so the decompressing stream can read from it.
        try(final InputStream buffer = StreamWorker.asInput(input)) {
            try(final InputStream stream = this.createInputStream(buffer);
                final FastByteArrayOutputStream out = new FastByteArrayOutputStream(input.length)) {
                StreamWorker.write(stream, out);
                return out.toArray();
            }
        }
    }

    /**
     * @see #decompress(byte[])
     */
    @Override
    default void decompress(@Nonnull final File input, @Nonnull final File output) throws IOException {
        // The file stream is a resource of its own, so it is closed even if the wrapper fails to open.
        try(final InputStream file = input.newInputStream();
            final InputStream in = this.createInputStream(file);
            final OutputStream out = output.newOutputStream()) {
            StreamWorker.write(in, out);
        }
    }
}
