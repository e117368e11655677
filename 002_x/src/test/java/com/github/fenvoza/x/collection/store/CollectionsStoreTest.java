/*
 * Runs one set of XStore queries against an array list, a linked list and an array view, all
 * holding 3, 1, 2, 1. The queries cover ordering, filtering, mapping, searching, aggregates and
 * conversion to arrays and standard collections. The repeated 1 checks first against last matches
 * and duplicate handling.
 */
package com.github.fenvoza.x.collection.store;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.view.XArrayView;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

import org.junit.jupiter.api.Test;

class CollectionsStoreTest {
  @Test
  void queriesWorkOnListsAndViews() {
    for (XStore<Integer> store : Arrays.<XStore<Integer>>asList(new XArrayList<>(3, 1, 2, 1),
                                                                 new XLinkedList<>(3, 1, 2, 1),
                                                                 new XArrayView<>(new Integer[] {3, 1, 2, 1}))) {
      assertEquals("3,1,2,1", store.toString(','));
      // sorted returns a new store, and the next line checks that the original order is left
      // unchanged.
      assertEquals("1 1 2 3", store.sorted().toString(" "));
      assertEquals("3,1,2,1", store.toString(','));
      // select keeps matching elements in their original order: 3, then 2.
      assertEquals("3 2", store.select(i -> i > 1).toString(" "));
      assertEquals("6 2 4 2", store.map(i -> i * 2).toString(" "));
      assertEquals(1, store.indexOf(1));
      // The duplicate 1 sits at index 1 first and at index 3 last, and a missing value gives -1.
      assertEquals(3, store.lastIndexOf(1));
      assertEquals(-1, store.indexOf(7));
      assertTrue(store.contains(2) && store.containsAll(Arrays.asList(1, 3)));
      assertTrue(store.containsAny(Arrays.asList(9, 2)) && !store.containsAny(Arrays.asList(9, 8)));
      assertEquals(1, (int) store.min(i -> i));
      assertEquals(3, (int) store.max(i -> i));
      // 3 + 1 + 2 + 1 = 7.
      assertEquals(7, store.sumInt(i -> i));
      assertEquals(3, (int) store.first());
      assertEquals(1, (int) store.last());
      assertEquals(3, (int) store.firstOr(9));
      // Copies the elements at positions 1 and 2, which are 1 and 2.
      assertArrayEquals(new Integer[] {1, 2}, store.toArray(1, 2, new Integer[0]));
      // The set drops the second 1 and keeps first-seen order: 3, 1, 2.
      assertEquals(new LinkedHashSet<>(Arrays.asList(3, 1, 2)), store.toCollection(LinkedHashSet.class));
      Collection<Integer> collection = store.asCollection();
      // asCollection counts the duplicate, so its size is 4.
      assertEquals(4, collection.size());
      assertTrue(collection.contains(2));
    }
  }
}
