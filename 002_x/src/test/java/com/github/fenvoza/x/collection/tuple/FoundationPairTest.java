/*
 * Tests that PairLeftComparator and PairRightComparator order pairs by one side each, with null
 * pairs placed first. It also checks that MutablePair's setter changes what the right-side sort
 * sees.
 */
package com.github.fenvoza.x.collection.tuple;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class FoundationPairTest {
  @Test
  void sortsPairsByEitherSideWithNullsFirst() {
    Pair<Integer, String> a = new Pair<>(2, "a");
    MutablePair<Integer, String> b = new MutablePair<>(1, "c");
    // The right side changes from "c" to "b", and the right-side sort below uses the new value.
    b.setRight("b");
    List<Pair<Integer, String>> pairs = new ArrayList<>(Arrays.asList(a, null, b));

    pairs.sort(new PairLeftComparator<>());
    // null comes first, then the pairs by left value: 1 (b) before 2 (a).
    assertEquals(Arrays.asList(null, b, a), pairs);

    pairs.sort(new PairRightComparator<>());
    assertNull(pairs.get(0));
    // By right value, "a" comes before "b", so a follows the null.
    assertSame(a, pairs.get(1));
    assertEquals("(1, b)", pairs.get(2).toString());
  }
}
