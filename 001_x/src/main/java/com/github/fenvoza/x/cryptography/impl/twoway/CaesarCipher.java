package com.github.fenvoza.x.cryptography.impl.twoway;

import com.github.fenvoza.x.cryptography.Twoway;
import com.github.fenvoza.x.worker.ArrayWorker;

import javax.annotation.Nonnull;

/**
 * An implementation of Julius Caesar's encryption.
 */
public class CaesarCipher implements Twoway {
    /**
     * The amount to shift by.
     */
    private int modifier;

    /**
     * Constructs a new {@link CaesarCipher} with a default modifier of 16
     *
     * @see #CaesarCipher(int)
     */
    public CaesarCipher() {
        this(16);
    }

    /**
     * Constructs a new {@link CaesarCipher} with the specified modifier.
     *
     * @param modifier The amount to shift by
     * @see #getModifier()
     */
    public CaesarCipher(int modifier) {
        this.modifier = modifier;
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] decrypt(@Nonnull byte[] bytes) {
        // Byte arithmetic wraps modulo 256, so subtracting the same modifier always undoes
        // encrypt.
        final byte[] result = ArrayWorker.copyOf(bytes, bytes.length);
        for(int i = 0; i < result.length; i++) {
            result[i] -= getModifier();
        }
        return result;
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] encrypt(@Nonnull byte[] bytes) {
        final byte[] result = ArrayWorker.copyOf(bytes, bytes.length);
        for(int i = 0; i < result.length; i++) {
            // The compound assignment narrows back to a byte: 120 + 16 = 136 wraps to -120, and
            // decrypt gives -136, which wraps back to 120.
            result[i] += getModifier();
        }
        return result;
    }

    public int getModifier() {
        return modifier;
    }

    /**
     * Any int is accepted; modifiers 16 and 272 produce identical output because only the value
     * modulo 256 has an effect.
     */
    public void setModifier(int modifier) {
        this.modifier = modifier;
    }
}
