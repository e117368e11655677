/*
 * Computes Tiger digests through GNU Crypto; the library class is fully qualified because this
 * class has the same name.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

public class Tiger extends AbstractDigest {
    public Tiger() {
        super(new DelegatedGnuDigest(new gnu.crypto.hash.Tiger()));
    }
}
