package com.github.fenvoza.x.cryptography.impl.twoway;

import com.github.fenvoza.x.cryptography.Twoway;

import javax.annotation.Nonnull;

/**
 * <p>
 * The following are all pieces of the ByteSwitch Cryptography System which can be altered at your own discretion(With
 * consequences):
 * </p>
 *
 * <ol>
 * <li>{@link #modifier} Controls every bytes modifier. This changes how the response will come out</li>
 * </ol>
 */
public class ByteSwitch implements Twoway {

    private int modifier;

    /**
     * Creates an instance of my custom encryption class for Bytes.
     */

    public ByteSwitch() {
        this(16);
    }

    /**
     * Creates an instance of my custom encryption class for Bytes.
     *
     * @param modifier How much do you want everything to increment by?
     */
    public ByteSwitch(final int modifier) {
        this.modifier = modifier;
    }

    /**
     * Decrypts Ciphertext(ex. as bytes of an image file!) using ByteSwitch
     *
     * @param bits The Ciphertext bits
     * @return {@link byte[]} Your original value
     */

    @Nonnull
    @Override
    public byte[] decrypt(@Nonnull final byte[] bits) {
        final byte[] response = new byte[bits.length / 2];

        // Walks backwards because each byte is recovered from the pair sum using the byte after
        // it, which must already be decoded. Input must be the even-length output of encrypt;
        // empty input yields an empty array.
        for(int j = bits.length - 1; j >= 0; j -= 2) {
            final int nj = j / 2;
            final short value =
                (short) ((bits[j - 1] << 8) + bits[j]);

            // The last pair holds only its own byte plus the modifier.
            if(j == bits.length - 1) {
                response[nj] = (byte) (value - getModifier());
            }
            else {
                // Only the low 8 bits matter. With modifier 16 and input {5, 7}: 7 = 23 - 16, then
                // -4 - 7 + 16 = 5.
                response[nj] =
                    (byte) (value - response[nj + 1] + getModifier());
            }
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
        // Two bytes per input byte, high byte first.
        final byte[] response = new byte[to.length * 2];

        for(int i = 0; i < to.length; i++) {
            final short value;
            final int location = i * 2;

            if(i == (to.length - 1)) {
                value = (short) (to[i] + getModifier());
            }
            else {
                // Each value mixes a byte with its successor, so decryption must start from the
                // last byte.
                value = (short) (to[i] + to[i + 1] - getModifier());
            }

            response[location] = (byte) ((value >>> 8) & 0xFF);
            response[location + 1] = (byte) (value & 0xFF);
        }

        return response;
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
     * Change how much the bytes are going to be incremented by
     *
     * @param modifier How much change'?
     */

    public void setModifier(final int modifier) {
        // Compared by division so that large modifiers cannot overflow the check
        if((Short.MAX_VALUE / Byte.MAX_VALUE) < modifier) {
            throw new IllegalArgumentException("Modifier out of Short "
                + "bounds.");
        }

        this.modifier = modifier;
    }

}
