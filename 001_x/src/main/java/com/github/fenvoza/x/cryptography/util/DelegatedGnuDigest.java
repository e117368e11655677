/*
 * Adapts a GNU Crypto IMessageDigest to the standard java.security.MessageDigest API, so it can be
 * used where a JCA digest is expected. Each engine method forwards to the wrapped digest, and the
 * algorithm name comes from that digest's name().
 */
package com.github.fenvoza.x.cryptography.util;

import gnu.crypto.hash.IMessageDigest;

import java.security.MessageDigest;

import javax.annotation.Nonnull;

public class DelegatedGnuDigest extends MessageDigest
{
  private final IMessageDigest digest;

  public DelegatedGnuDigest (@Nonnull IMessageDigest digest)
  {
    super(digest.name());
    this.digest = digest;
  }

  @Override
  protected byte[] engineDigest ()
  {
    return this.digest.digest();
  }

  @Override
  protected int engineGetDigestLength ()
  {
    return this.digest.hashSize();
  }

  @Override
  protected void engineReset ()
  {
    this.digest.reset();
  }

  @Override
  protected void engineUpdate (byte[] b, int offset, int len)
  {
    this.digest.update(b, offset, len);
  }

  @Override
  protected void engineUpdate (byte input)
  {
    this.digest.update(input);
  }
}
