/*
 * Tests XLinkedMap, which keeps entries as an ordered sequence and allows repeated keys. Lookups
 * answer by position in that sequence: get finds the first match, getAll finds every match, and
 * the index methods count entries.
 */
package com.github.fenvoza.x.collection.map.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.collection.map.XMap;

import org.junit.jupiter.api.Test;

class CollectionsMapTest {
  @Test
  void linkedMapKeepsDuplicateKeysInOrder() {
    XMap<String, Integer> map = new XLinkedMap<>();
    map.add("a", 1);
    map.add("b", 3);
    // A second "a" becomes a new entry instead of replacing the first, giving the entries (a,1),
    // (b,3), (a,2).
    map.add("a", 2);
    assertEquals(1, (int) map.get("a"));
    assertEquals("1,2", map.getAll("a").toString(','));
    // Positions count entries, not distinct keys, so the last "a" is at 2 and value 3 is at 1.
    assertEquals(0, map.indexOfKey("a"));
    assertEquals(2, map.lastIndexOfKey("a"));
    assertEquals(1, map.lastIndexOfValue(3));
    assertEquals("a,b,a", map.keys().toString(','));
    assertEquals("1,3,2", map.values().toString(','));

    // set changes only the first "a" entry, to 5, and leaves (a, 2) alone.
    assertTrue(map.set("a", 5));
    assertTrue(map.removeKey("b"));
    assertEquals("(a, 5),(a, 2)", map.toString(','));
    // With "b" removed, later entries shift down, so the last "a" moves from 2 to 1.
    assertEquals(1, map.lastIndexOfKey("a"));
  }
}
