/*
 * Maps Twoway encrypt and decrypt onto standard Base64 encoding and decoding from
 * java.util.Base64, and turns images into Base64 text from their bytes in a chosen format.
 */
package com.github.fenvoza.x.cryptography.impl.twoway;

import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.assets.image.ImageFormat;
import com.github.fenvoza.x.cryptography.Twoway;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import java.io.IOException;

import javax.annotation.Nonnull;

public class Base64 implements Twoway {
    /**
     * Fully qualified because this class is itself named Base64.
     */
    private final java.util.Base64.Decoder decoder;
    private final java.util.Base64.Encoder encoder;

    public Base64() {
        this.decoder = java.util.Base64.getDecoder();
        this.encoder = java.util.Base64.getEncoder();
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] decrypt(@Nonnull byte[] bytes) {
        // Throws IllegalArgumentException if the input is not valid Base64.
        return decoder.decode(bytes);
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] encrypt(@Nonnull byte[] bytes) {
        // Output is padded to four bytes for each started group of three input bytes, so 5 bytes
        // become 8.
        return encoder.encode(bytes);
    }

    @Nonnull
    public String encrypt(@Nonnull Image image) throws CryptoException {
        // Uses the image's own format.
        return encrypt(image, image.getFormat());
    }

    @Nonnull
    public String encrypt(@Nonnull Image image, @Nonnull ImageFormat format) throws CryptoException {
        try {
            return encoder.encodeToString(image.readBytes(format));
        } catch(final IOException exception) {
            throw new CryptoException("Failed to encrypt image", exception);
        }
    }
}
