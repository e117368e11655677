/*
 * Computes MD4 digests with a JDK-internal implementation that the default providers do not
 * expose, and wraps a failed lookup in CryptoException.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.exception.CryptoException;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;

public class Md4 extends AbstractDigest {
    public Md4() throws CryptoException {
        super(getInstance());
    }

    private static MessageDigest getInstance() throws CryptoException {
        try {
            // A new private provider is passed straight to the lookup, so nothing is registered
            // globally with Security.
            return MessageDigest.getInstance("MD4", new MD4Provider());
        } catch (final NoSuchAlgorithmException exception) {
            throw new CryptoException(exception);
        }
    }

    private static class MD4Provider extends Provider {
        public MD4Provider() {
            super("MD4Provider", 1.0, "MD4 MessageDigest");
            // Maps the MD4 service name to the internal sun.security.provider.MD4 class.
            put("MessageDigest.MD4", "sun.security.provider.MD4");
        }
    }
}
