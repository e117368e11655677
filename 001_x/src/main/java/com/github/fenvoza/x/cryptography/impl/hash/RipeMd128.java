/*
 * Computes RIPEMD-128 digests by wrapping the GNU Crypto implementation in DelegatedGnuDigest for
 * AbstractDigest.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

import gnu.crypto.hash.RipeMD128;

public class RipeMd128 extends AbstractDigest {
    public RipeMd128() {
        super(new DelegatedGnuDigest(new RipeMD128()));
    }
}
