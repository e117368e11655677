/*
 * Computes SHA-1 digests; SHA is the standard Java alias for SHA-1, given to AbstractDigest.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

public class Sha extends AbstractDigest {
    public Sha() throws CryptoException {
        super("SHA");
    }
}
