/*
 * Tests null-tolerant equality in XCollections and how BatchChangeResult.of classifies a changed
 * count against a total.
 */
package com.github.fenvoza.x.collection.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class FoundationCollectionsTest {
  @Test
  void comparesNullSafelyAndClassifiesBatchOutcomes() {
    assertTrue(XCollections.areEqual(null, null));
    assertFalse(XCollections.areEqual(null, "a"));
    // Equality uses equals, so a distinct String instance with the same text is equal.
    assertTrue(XCollections.areEqual("a", new String("a")));
    // 2 of 5 is SOME and 5 of 5 is ALL, while 0 of 0 is NONE rather than ALL.
    assertEquals(BatchChangeResult.SOME, BatchChangeResult.of(2, 5));
    assertEquals(BatchChangeResult.ALL, BatchChangeResult.of(5, 5));
    assertEquals(BatchChangeResult.NONE, BatchChangeResult.of(0, 0));
  }
}
