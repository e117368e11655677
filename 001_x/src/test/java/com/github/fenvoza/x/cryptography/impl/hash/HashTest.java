/*
 * Checks every digest against known test vectors, both through encryptToStr and by formatting the
 * raw bytes. It then checks hex zero padding, salting and the password hashing of BlowfishCrypt.
 */
package com.github.fenvoza.x.cryptography.impl.hash;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.cryptography.AbstractDigest;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class HashTest {
  /**
   * Each call gets a new digest from the supplier, so the string path and the byte path both start
   * from untouched state.
   */
  private static void check(Supplier<AbstractDigest> digest, String text, String hex) {
    assertEquals(hex, digest.get().encryptToStr(text));
    byte[] hash = digest.get().encrypt(text.getBytes(StandardCharsets.US_ASCII));
    // BigInteger(1, hash) reads the bytes as unsigned, and a width of two hex digits per byte
    // keeps leading zeros: a 16-byte MD5 gives the pattern "%032x".
    assertEquals(hex, String.format("%0" + hash.length * 2 + "x", new BigInteger(1, hash)));
  }

  @Test
  void digestsGivePublishedVectors() {
    check(Md2::new, "abc", "da853b0d3f88d99b30283a69e6ded6bb");
    // Feeds a byte to an unrelated Md4 instance first, so the check below would fail if instances
    // shared digest state.
    new Md4().getDigest().update((byte) 1);
    check(Md4::new, "abc", "a448017aaf21d8525fc10ae87aa6729d");
    check(Md5::new, "abc", "900150983cd24fb0d6963f7d28e17f72");
    check(Sha::new, "abc", "a9993e364706816aba3e25717850c26c9cd0d89d");
    check(Sha224::new, "abc", "23097d223405d8228642a477bda255b32aadbce4bda0b3f7e36c9da7");
    check(Sha256::new, "abc", "ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad");
    check(Sha384::new, "abc", "cb00753f45a35e8bb5a03d699ac65007272c32ab0eded1631a8b605a43ff5bed"
        + "8086072ba1e7cc2358baeca134c825a7");
    check(Sha512::new, "abc", "ddaf35a193617abacc417349ae20413112e6fa4e89a97ea20a9eeee64b55d39a"
        + "2192992a274fc1a836ba3c23a3feebbd454d4423643ce80e2a9ac94fa54ca49f");
    check(RipeMd128::new, "abc", "c14a12199c66e4ba84636b0f69144c77");
    check(RipeMd160::new, "abc", "8eb208f7e05d987a9b044a8e98c6b087f15a0bfc");
    check(Tiger::new, "abc", "2aab1484e8c158f2bfb8c5ff41b57a525129131c957b5f93");
    // GNU Crypto 2.0.1 implements Whirlpool-T; this is its published value for the empty string.
    check(Whirlpool::new, "", "470f0409abaa446e49667d4ebe12a14387cedbd10dd17b8243cad550a089dc0f"
        + "eea7aa40f6c2aaab71c6ebd076e43c7cfca0ad32567897dcb5969861049a0f5a");
    // The HAVAL variants are checked on the empty string, one for each output length from 128 to
    // 256 bits.
    check(Haval128::new, "", "c68f39913f901f3ddf44c707357a7d70");
    check(Haval160::new, "", "d353c3ae22a25401d257643836d7231a9a95f953");
    check(Haval192::new, "", "e9c48d7903eaf2a91c5b350151efcb175c0fc82de2289a4e");
    check(Haval224::new, "", "c5aae9d47bffcaaf84a8c6e7ccacd60a0dd1932be7b1a192b9214b6d");
    check(Haval256::new, "", "4f6938531f0bc8991f62da7bbd6f7de3fad44562b8c6f4ebf146d5b4e46f7c17");
  }

  @Test
  void hexKeepsLeadingZeros() {
    // The expected value starts with eight zero hex digits, so a formatter that dropped leading
    // zeros would return a shorter string.
    assertEquals("0000000018e6137ac2caab16074784a6", new Md5().encryptToStr("jk8ssl"));
  }

  @Test
  void saltIsHashedBeforeTheInput() {
    Md5 salted = new Md5();
    salted.setSalt("salt");
    // Setting a salt is the same as hashing the salt followed by the input: "salt" with "abc"
    // hashes like "saltabc".
    assertEquals(new Md5().encryptToStr("saltabc"), salted.encryptToStr("abc"));
  }

  @Test
  void blowfishCryptChecksPasswordsAndRefusesCostOutside4To30() {
    // Cost 4 is the lowest accepted value; 3 and 31 lie just outside the range 4 to 30.
    BlowfishCrypt crypt = new BlowfishCrypt(4);
    String hash = crypt.encryptToStr("secret");
    assertTrue(crypt.check("secret", hash));
    assertFalse(crypt.check("Secret", hash));
    // A string that is not a hash yields false instead of an exception.
    assertFalse(crypt.check("secret", "not a hash"));
    assertThrows(IllegalArgumentException.class, () -> new BlowfishCrypt(3));
    assertThrows(IllegalArgumentException.class, () -> new BlowfishCrypt(31));
  }
}
