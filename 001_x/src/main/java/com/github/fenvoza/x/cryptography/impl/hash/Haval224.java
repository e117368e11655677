/*
 * Computes 224-bit HAVAL digests through GNU Crypto, adapted for AbstractDigest.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

import gnu.crypto.hash.Haval;

public class Haval224 extends AbstractDigest {
    public Haval224() {
        this(3);
    }

    public Haval224(int rounds) {
        // 28 is the output size in bytes; rounds defaults to 3.
        super(new DelegatedGnuDigest(new Haval(28, rounds)));
    }
}
