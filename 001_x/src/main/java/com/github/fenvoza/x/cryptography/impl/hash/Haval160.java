/*
 * Computes 160-bit HAVAL digests through GNU Crypto, adapted for AbstractDigest.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

import gnu.crypto.hash.Haval;

public class Haval160 extends AbstractDigest {
    public Haval160() {
        this(3);
    }

    public Haval160(int rounds) {
        // 20 is the output size in bytes; rounds defaults to 3.
        super(new DelegatedGnuDigest(new Haval(20, rounds)));
    }
}
