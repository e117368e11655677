/*
 * Computes MD2 digests by giving the standard algorithm name to AbstractDigest; construction can
 * throw CryptoException.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

public class Md2 extends AbstractDigest {
    public Md2() throws CryptoException {
        super("MD2");
    }
}
