/*
 * Reads and writes single bytes of a caller-supplied array in place, through one position that
 * readByte and writeByte both advance and seek sets; the array never grows, so access at its end
 * fails.
 */
package com.github.fenvoza.x.io.ra;

import com.github.fenvoza.x.io.exception.EndOfStreamException;
import com.github.fenvoza.x.util.XApi;

import java.io.IOException;

import javax.annotation.Nonnull;

/**
 * Bytewise reading/writing on Java byte arrays.
 */
@SuppressWarnings("unused")
public class RandomAccessByteArray implements RandomAccessInput, RandomAccessOutput {
    /**
     * Array
     */
    private final byte[] array;
    /**
     * Reading (or writing) position
     */
    private int pos;

    /**
     * Creates a new instance
     *
     * @param array Byte array
     */
    public RandomAccessByteArray(@Nonnull byte[] array) {
        this.array = array;
    }

    @Override
    public byte readByte() throws IOException {
        // seek allows pos to equal array.length, so this check ends reading; with a 4-byte array
        // it throws once pos reaches 4.
        if (pos >= array.length) {
            throw new EndOfStreamException();
        }

        return array[pos++];
    }

    @Override
    public void seek(long pos) throws IOException {
        XApi.require(pos >= 0 && pos <= array.length, "Position out of array bounds");
        // The cast cannot overflow because the check above caps pos at array.length.
        this.pos = (int) pos;
    }

    @Override
    public void writeByte(byte b) throws IOException {
        if (pos >= array.length) {
            throw new EndOfStreamException();
        }

        array[pos++] = b;
    }
}
