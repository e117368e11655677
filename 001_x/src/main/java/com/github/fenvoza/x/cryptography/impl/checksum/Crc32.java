package com.github.fenvoza.x.cryptography.impl.checksum;

import com.github.fenvoza.x.cryptography.Checksum;

import java.util.zip.CRC32;

/**
 * Provides {@link java.util.zip.CRC32} with {@link Checksum} support.
 * @see java.util.zip.CRC32
 * @see Checksum
 */
public class Crc32
    extends CRC32
    implements Checksum {
}
