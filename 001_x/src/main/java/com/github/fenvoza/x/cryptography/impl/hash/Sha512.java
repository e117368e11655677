/*
 * Computes SHA-512 digests by giving the standard algorithm name to AbstractDigest; construction
 * can throw CryptoException.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

public class Sha512 extends AbstractDigest {
    public Sha512() throws CryptoException {
        super("SHA-512");
    }
}
