package com.github.fenvoza.x.cryptography;

/**
 * A means of both encrypting and decrypting objects.
 * @see Encrypter
 * @see Decrypter
 */
public interface Twoway
    extends Decrypter, Encrypter {
}
