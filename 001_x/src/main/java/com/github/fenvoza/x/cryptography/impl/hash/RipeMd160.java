/*
 * Computes RIPEMD-160 digests by wrapping the GNU Crypto implementation in DelegatedGnuDigest for
 * AbstractDigest.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import com.github.fenvoza.x.cryptography.AbstractDigest;
import com.github.fenvoza.x.cryptography.util.DelegatedGnuDigest;

import gnu.crypto.hash.RipeMD160;

public class RipeMd160 extends AbstractDigest {
    public RipeMd160() {
        super(new DelegatedGnuDigest(new RipeMD160()));
    }
}
