/*
 * Adapts strings, files and resources to the two byte-array methods, compress and decompress. Each
 * file or resource overload reads its whole input into memory, transforms it in one call, then
 * writes the result. The string overloads go through the resource overloads with an in-memory
 * buffer, so overriding a resource overload also changes how strings are handled.
 */
package com.github.fenvoza.x.io.compress;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.resource.ByteArrayResource;
import com.github.fenvoza.x.resource.InMemoryLocalResource;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.resource.StringResource;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link DataCompressor} is generic compressor which is used to compress binary data.
 */
public interface DataCompressor extends Compressor<byte[], byte[]> {
    /**
     * @see #compress(byte[])
     */
    @Nonnull
    default byte[] compress(@Nonnull final CharSequence sequence, @Nullable final Encoding encoding) throws IOException {
        final InMemoryLocalResource output = new InMemoryLocalResource();
        // Dispatches to the Resource overload, so the compressed bytes end up in the in-memory
        // output that is read back below.
        this.compress(new StringResource(encoding, sequence), output);
        return output.getData();
    }

    /**
     * @see #compress(byte[])
     */
    default void compress(@Nonnull final File input, @Nonnull final File output) throws IOException {
        // The whole file is held in memory as one array, so input size is bounded by the heap and
        // the maximum array length.
        final byte[] data = input.readData();
        final byte[] compressed = this.compress(data);
        output.write(compressed);
    }

    /**
     * @see #compress(byte[])
     */
    default void compress(@Nonnull final Resource input, @Nonnull final LocalResource output) throws IOException {
        final byte[] data = input.readData();
        final byte[] compressed = this.compress(data);
        output.write(compressed);
    }

    /**
     * @see #decompress(byte[])
     */
    @Nonnull
    default String decompress(@Nonnull final byte[] data, @Nullable final Encoding encoding) throws IOException {
        final InMemoryLocalResource output = new InMemoryLocalResource();
        this.decompress(new ByteArrayResource(data), output);
        // A null encoding falls back to the default encoding when the decompressed bytes are
        // turned back into a string.
        return (encoding != null ? encoding : Encoding.defaultEncoding()).build(output.getData());
    }

    /**
     * @see #decompress(byte[])
     */
    default void decompress(@Nonnull final File input, @Nonnull final File output) throws IOException {
        final byte[] data = input.readData();
        final byte[] decompressed = this.decompress(data);
        output.write(decompressed);
    }

    /**
     * @see #decompress(byte[])
     */
    default void decompress(@Nonnull final Resource input, @Nonnull final LocalResource output) throws IOException {
        // Output is written only after decompression returns, so nothing is written if
        // decompression throws.
        final byte[] data = input.readData();
        final byte[] decompressed = this.decompress(data);
        output.write(decompressed);
    }
}
