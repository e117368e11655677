package com.github.fenvoza.x.cryptography.impl.twoway;

import com.github.fenvoza.x.cryptography.Twoway;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import javax.annotation.Nonnull;

/**
 * <p>
 * The following are all pieces of the Bytaway Cryptography System which can be altered at your own discretion(With
 * consequences):
 * </p>
 *
 * <ol>
 * <li>{@link #modifier} Controls every bytes modifier. This changes how the response will come out</li>
 * <li>{@link #level} Controls how many times the bytes will be repeated. Standard is 15</li>
 * </ol>
 */
public class Bytaway implements Twoway {

    private int level;
    private int modifier;

    /**
     * Creates an instance of my custom encryption class for Bytes.
     */

    public Bytaway() {
        // Default: each input byte becomes 16 output bytes, with each step shifted by 12.
        this(15, 12);
    }

    /**
     * @param level    What level of security?
     * @param modifier How much do you want everything to increment by?
     */
    public Bytaway(final int level, final int modifier) {
        this.level = level;
        this.modifier = modifier;
    }

    /**
     * Decrypts Ciphertext(ex. as bytes of an image file!) using Bytaway
     *
     * @param bits The Ciphertext bits
     * @return {@link byte[]} Your original value
     */

    @Nonnull
    @Override
    public byte[] decrypt(@Nonnull final byte[] bits) {
        // Each input byte occupies a group of level + 1 bytes; the single trailing byte is dropped
        // by the division. Example: level 15, 49 bytes in, 49 / 16 = 3 bytes out.
        final byte[] response = new byte[bits.length / (getLevel() + 1)];

        for(int bit = 0; bit < response.length; bit++) {
            // Only the first byte of each group is needed: its low 8 bits hold the input byte
            // minus the modifier.
            short value = bits[bit * (getLevel() + 1)];

            if(bit * (getLevel() + 1) + 1 < bits.length) {
                value += bits[bit * (getLevel() + 1) + 1] << 8;
            }

            // Adding the modifier back and keeping 8 bits restores the byte: 20 - 12 = 8 on
            // encrypt, 8 + 12 = 20 here. Level and modifier must match those used to encrypt.
            response[bit] = (byte) (value + getModifier());
        }

        return response;
    }

    /**
     * Encrypt bits! Ciphertext!
     *
     * @param to The {@link byte[]} to encrypt
     * @return A new {@link byte[]}. Ciphertext.
     */

    @Nonnull
    @Override
    public byte[] encrypt(@Nonnull final byte[] to) {
        // The extra byte at the end receives the high byte written by the last slot; without it
        // that write would overrun the array. An empty input yields 1 byte.
        final byte[] response = new byte[to.length * (getLevel() + 1) + 1];

        for(int original = 0; original < to.length; original++) {
            for(int l = 0; l < getLevel() + 1; l++) {
                final int bit = (original * (getLevel() + 1)) + l;
                final short value =
                    (short) (to[original] - getModifier() * (l + 1));

                response[bit] = (byte) (value & 0xFF);
                // The high byte lands on the next slot and is overwritten by that slot's low byte,
                // except in a group's final slot.
                response[bit + 1] = (byte) ((value >>> 8) & 0xFF);
            }
        }

        return response;
    }

    /**
     * How many times the bytes will be repeated
     *
     * @return int
     */

    public int getLevel() {
        return level;
    }

    /**
     * The modifier integer of each byte
     *
     * @return int
     */

    public int getModifier() {
        return modifier;
    }

    public boolean needsSalt() {
        return false;
    }

    /**
     * Amount of times every byte will be repeated. Must be greater than 0
     *
     * @param level Level to set
     * @throws CryptoException if &lt;= 0
     */

    public void setLevel(final int level) throws CryptoException {
        // Only this setter checks the level; the constructors store it as given.
        if(level <= 0) {
            throw new CryptoException("Level must be higher than zero");
        }

        this.level = level;
    }

    /**
     * Change how much the bytes are going to be incremented by
     *
     * @param modifier How much change'?
     * @throws CryptoException In case the modifier is outside of -32896 to 32640
     */

    public void setModifier(final int modifier) throws CryptoException {
        // Both bounds are inclusive.
        if(modifier > 32640 || modifier < -32896) {
            throw new CryptoException("Modifier out of Short bounds.");
        }

        this.modifier = modifier;
    }

}
