package com.github.fenvoza.x.io.compress;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * A compressor that is capable of compressing objects and then being able to decompress them again.
 *
 * @param <E> The type which represents the uncompressed object.
 * @param <F> The type which represents the compressed object.
 */
public interface Compressor<E, F> {
    /**
     * Compresses the object.
     *
     * @param object The object to compress.
     * @return Compressed object.
     * @throws IOException If an I/O error occurs.
     */
    @Nonnull
    F compress(@Nonnull final E object) throws IOException;

    /**
     * Decompresses the compressed object.
     *
     * @param compressed The compressed object to decompress.
     * @return Decompressed object.
     * @throws IOException If an I/O error occurs.
     */
    @Nonnull
    E decompress(@Nonnull final F compressed) throws IOException;
}
