/*
 * Tests character sequences. CharSet holds an explicit list of chars, CharRange an inclusive span
 * or its complement, and CharHolder a single char. All of them answer length, indexing,
 * subsequences and membership, and CharSet also checks its copying and its rejection of bad input.
 */
package com.github.fenvoza.x.charset.sequence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.charset.exception.CharsetException;

import org.junit.jupiter.api.Test;

class TextSequenceTest {
  @Test
  void setsRangesAndHoldersAnswerMembership() {
    assertEquals(16, CharSet.HEXADECIMAL.indexOf('a'));
    // of concatenates its parts in order.
    assertEquals("0123456789abcdef", CharSet.of("0123456789", "abcdef").toString());
    // The subsequence end is exclusive: indices 1 to 3 of "xaby" give "ab".
    assertEquals("ab", CharSet.of("xaby").subSequence(1, 3).toString());
    assertTrue(CharSet.ASCII_LETTERS.contains('Q'));
    assertFalse(CharSet.ASCII_NUMBERS.contains('a'));
    // random returns a member of the set.
    assertTrue(CharSet.OCTAL.contains(CharSet.OCTAL.random()));

    CharRange letters = CharRange.of('a', 'z');
    // Both bounds are inclusive, so 'a' through 'z' gives 26 chars, and index 2 is 'c'.
    assertEquals(26, letters.length());
    assertEquals('c', letters.charAt(2));
    assertTrue(letters.contains(CharRange.of('c', 'f')));
    assertEquals(0, letters.subSequence(2, 2).length());
    CharRange notDigits = CharRange.ofNot('0', '9');
    assertFalse(notDigits.contains('5'));
    // ofNot covers every char outside '0'..'9': 65536 - 10 = 65526.
    assertEquals(65526, notDigits.length());
    // Index 48 ('0') lands past the excluded block. Chars 0 through 47 keep their own index, so
    // index 48 maps to the first char after '9', which is ':'.
    assertEquals(':', notDigits.charAt('0'));
    assertTrue(CharRange.of(0, 0xFFFF).contains(notDigits));

    CharHolder holder = new CharHolder('x');
    // A holder answers its single char for any index, even 99.
    assertEquals('x', holder.charAt(99));
    assertEquals("x", holder.toString());
  }

  @Test
  void setCopiesAndRangeChecks() {
    CharSet set = CharSet.of("ab");
    CharSet clone = set.clone();
    // Changing the clone's array leaves the original's text as "ab", so cloning copies the chars.
    clone.build()[0] = 'z';
    assertEquals("ab", set.toString());
    assertNotSame(set.build(), clone.build());
    // End 3 exceeds the length 2 of "ab".
    assertThrows(IndexOutOfBoundsException.class, () -> set.subSequence(1, 3));
    // Three int arguments are rejected with IllegalArgumentException.
    assertThrows(IllegalArgumentException.class, () -> CharSet.of(1, 2, 3));
    // Drawing from an empty set throws CharsetException instead of returning a value.
    assertThrows(CharsetException.class, () -> new CharSet().random());
  }
}
