package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

/**
 * Computes Whirlpool digests through GNU Crypto; the library class is fully qualified because this
 * class has the same name.
 */
public class Whirlpool extends AbstractDigest {
    public Whirlpool() {
        super(new DelegatedGnuDigest(new gnu.crypto.hash.Whirlpool()));
    }
}
