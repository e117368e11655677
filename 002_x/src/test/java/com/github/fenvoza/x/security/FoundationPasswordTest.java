package com.github.fenvoza.x.security;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.security.safe.SafeInt;

import org.junit.jupiter.api.Test;

class FoundationPasswordTest {
  @Test
  void readsAsItsPlainCharactersUnderAnyMask() {
    SafeInt first = new SafeInt('p', 0x5a5a5a5a5a5a5a5aL);
    assertEquals(0x5a5a5a5a5a5a5a5aL, first.getMask());
    assertEquals(Integer.valueOf('p'), first.get());

    Password password = new Password(first, new SafeInt('w', -1L), new SafeInt('d', 0L));
    assertEquals(3, password.length());
    // Ciphers are keyed with toString(), so it must give the real text, not a masked one.
    assertEquals("pwd", password.toString());
    assertEquals("wd", password.subSequence(1, 3).toString());
  }
}
