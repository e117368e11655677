package com.github.fenvoza.x.cryptography.impl.checksum;

import com.github.fenvoza.x.cryptography.Checksum;

/**
 * Provides {@link java.util.zip.Adler32} with {@link Checksum} support.
 * @see java.util.zip.Adler32
 * @see Checksum
 */
public class Adler32
    extends java.util.zip.Adler32
    implements Checksum {
}
