/*
 * Computes SHA-224 digests by giving the standard algorithm name to AbstractDigest; construction
 * can throw CryptoException.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

public class Sha224 extends AbstractDigest {
    public Sha224() throws CryptoException {
        super("SHA-224");
    }
}
