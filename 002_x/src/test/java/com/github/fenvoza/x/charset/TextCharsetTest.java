/*
 * Tests the text utilities. Encoding covers UTF-8 conversion, lookup by name and form-style URL
 * coding. Permutator enumerates strings over an alphabet and orderings of a string. TextBuilder
 * places its separator between items.
 */
package com.github.fenvoza.x.charset;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class TextCharsetTest {
  @Test
  void encodingEncodesDecodesFindsAndUrlCodes() {
    byte[] bytes = Encoding.UTF_8.encode("é");
    // "é" takes two bytes in UTF-8, 0xC3 then 0xA9, and build decodes them back.
    assertArrayEquals(new byte[] {(byte) 0xC3, (byte) 0xA9}, bytes);
    assertEquals("é", Encoding.UTF_8.build(bytes));
    // Lookup ignores case and returns the existing constant, not a new instance.
    assertSame(Encoding.UTF_8, Encoding.byName("utf-8"));
    // Form encoding turns a space into '+' and escapes '&' as %26.
    assertEquals("a+b%26c", Encoding.UTF_8.urlEncode("a b&c"));
    assertEquals("a b&c", Encoding.UTF_8.urlDecode("a+b%26c"));
  }

  @Test
  void unknownOrIllegalEncodingNamesGiveNull() {
    assertEquals("UTF-16", Encoding.byName("UTF-16").getIdentifier());
    // Both an unknown name and a syntactically illegal one, with a space, give null rather than an
    // exception.
    assertNull(Encoding.byName("no-such-charset"));
    assertNull(Encoding.byName("a b"));
  }

  @Test
  void permutatorGeneratesAndPermutates() {
    List<String> generated = new ArrayList<>();
    // Produces every string of length 2 over the alphabet, 2² = 4 of them, in alphabet order.
    Permutator.generate(new char[] {'a', 'b'}, 2, generated::add);
    assertEquals(Arrays.asList("aa", "ab", "ba", "bb"), generated);
    List<String> orderings = new ArrayList<>();
    // Produces all 3! = 6 orderings of "abc" in lexicographic order.
    Permutator.permutate("abc", orderings::add);
    assertEquals(Arrays.asList("abc", "acb", "bac", "bca", "cab", "cba"), orderings);
  }

  @Test
  void builderPutsTheSeparatorOnlyBetweenItems() {
    TextBuilder builder = new TextBuilder().setSeparator("->");
    // null is appended as "null", and a list contributes each element as its own item, giving
    // "1->2".
    builder.append("a").append('b').append((Object) null).append(Arrays.asList(1, 2));
    assertEquals("a->b->null->1->2", builder.toString());
    // toStringAndClear returns the text and empties the builder. The next append therefore starts
    // with no leading separator.
    assertEquals("a->b->null->1->2", builder.toStringAndClear());
    assertEquals("x", builder.append("x").toString());

    // No separator is written next to the line break: "b" meets the separator, and "c" follows it
    // directly.
    TextBuilder lines = new TextBuilder().setSeparator(' ').append("a").append("b").newLine().append("c");
    assertEquals("a b" + System.lineSeparator() + "c", lines.toString());
  }
}
