package com.github.fenvoza.x.io.ra;

import java.io.IOException;

/**
 * A seekable IO object.
 *
 * @see RandomAccessFile
 * @see RandomAccessByteArray
 */
@SuppressWarnings("unused")
public interface RandomAccess {
    /**
     * Sets reading (or writing) position
     *
     * @param pos New position
     * @throws IOException If an IO error occurs
     */
    void seek(long pos) throws IOException;
}
