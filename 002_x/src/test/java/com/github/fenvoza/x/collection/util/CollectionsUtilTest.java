/*
 * Tests Cache insertion, lookup and removal, and NumericCollections' conversions between boxed
 * lists or views and primitive arrays.
 */
package com.github.fenvoza.x.collection.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CollectionsUtilTest {
  @Test
  void cacheInsertsLooksUpAndRemoves() {
    Cache<String, Integer> cache = new Cache<>();
    // insert returns the value it stored. A second insert under the same key replaces the first,
    // so "a" then reads 3.
    assertEquals(1, (int) cache.insert("a", 1));
    cache.insert("b", 2);
    cache.insert("a", 3);
    assertEquals(3, (int) cache.getCached("a"));
    assertTrue(cache.contains("b"));
    assertTrue(cache.remove("a"));
    assertFalse(cache.contains("a"));
    assertNull(cache.getCached("a"));
    // Removing a key that is already gone returns false.
    assertFalse(cache.remove("a"));
  }

  @Test
  void numericCollectionsConvertPrimitiveArrays() {
    assertArrayEquals(new int[] {1, 2}, NumericCollections.toIntArray(NumericCollections.toList(1, 2)));
    assertArrayEquals(new long[] {3L}, NumericCollections.toLongArray(NumericCollections.toView(3L)));
    // Conversion to byte keeps the low 8 bits: 300 - 256 = 44, and 255 becomes -1.
    assertArrayEquals(new byte[] {44, -1}, NumericCollections.toByteArray(NumericCollections.toList(300, 255)));
    // A short holding the code of 'a' converts back to the char 'a'.
    assertArrayEquals(new char[] {'a'}, NumericCollections.toCharArray(NumericCollections.toView((short) 'a')));
    // A delta of 0 requires the double to come through exactly.
    assertArrayEquals(new double[] {1.5}, NumericCollections.toDoubleArray(NumericCollections.toList(1.5)), 0);
    assertArrayEquals(new boolean[] {true, false},
                      NumericCollections.toBooleanArray(NumericCollections.toView(true, false)));
    assertEquals("x,y", NumericCollections.toList('x', 'y').toString(','));
    assertEquals(2, NumericCollections.toView(new byte[] {1, 2}).size());
  }
}
