package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.cryptography.Encrypter;
import com.github.fenvoza.x.cryptography.exception.CryptoException;
import com.github.fenvoza.x.util.XApi;

import javax.annotation.Nonnull;

import org.mindrot.jbcrypt.BCrypt;

/**
 * @see BCrypt
 */
public class BlowfishCrypt implements Encrypter {
    /**
     * The amount of rounds to compute.
     */
    private int saltRounds;

    /**
     * Constructs a new {@link BlowfishCrypt} with the default salt rounds of 10
     *
     * @see #BlowfishCrypt(int)
     */
    public BlowfishCrypt() {
        // Cost 10 means 2^10 = 1024 key-expansion rounds per hash; each step up doubles the time.
        this(10);
    }

    /**
     * Constructs a new {@link BlowfishCrypt} with the specified salt rounds
     *
     * @param saltRounds The salt rounds
     * @see #getSaltRounds()
     */
    public BlowfishCrypt(int saltRounds) {
        setSaltRounds(saltRounds);
    }

    /**
     * Checks if the specified plain text matches the specified hashed text.
     *
     * @param plain  The plain text
     * @param hashed The hashed text
     * @return true if the specified plain text matched the specified hashed text
     */
    public boolean check(@Nonnull String plain, @Nonnull String hashed) {
        try {
            // A hash BCrypt cannot parse raises IllegalArgumentException; it is reported as a
            // mismatch instead of escaping to the caller.
            return BCrypt.checkpw(plain, hashed);
        } catch(final IllegalArgumentException exception) {
            return false;
        }
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] encrypt(@Nonnull byte[] bytes) throws CryptoException {
        // Bytes are read as UTF-8 first, so hashing bytes and hashing the equivalent string give
        // comparable results.
        return encrypt(Encoding.UTF_8.build(bytes));
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public byte[] encrypt(@Nonnull CharSequence charSequence) throws CryptoException {
        return Encoding.UTF_8.encode(encryptToStr(charSequence));
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public String encryptToStr(@Nonnull byte[] bytes) throws CryptoException {
        return encryptToStr(Encoding.UTF_8.build(bytes));
    }

    /**
     * @inheritDoc
     */
    @Nonnull
    @Override
    public String encryptToStr(@Nonnull CharSequence charSequence) throws CryptoException {
        // gensalt draws a fresh random salt each call, so equal inputs give different hashes;
        // compare with check(), never by equality.
        return BCrypt.hashpw(charSequence.toString(), BCrypt.gensalt(getSaltRounds()));
    }

    /**
     * @return The salt rounds
     * @see #setSaltRounds(int) for requirements
     */
    public int getSaltRounds() {
        return saltRounds;
    }

    /**
     * @param saltRounds The amount of rounds to compute, must be between 4 and 30, inclusive
     */
    public void setSaltRounds(int saltRounds) {
        // 4 to 30 is the cost range BCrypt.gensalt accepts, so a bad value fails here rather than
        // at hashing time.
        XApi.require(saltRounds >= 4 && saltRounds <= 30, "Illegal salt rounds: " + saltRounds + "; expected to be between 4 and 30, inclusive");
        this.saltRounds = saltRounds;
    }
}
