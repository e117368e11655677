/*
 * Tests read-only views. An array window reads a slice of a live array, XBasicView follows its
 * list, XSnapshotView freezes the list's contents when it is created, and XTranslatedView maps
 * each element on read.
 */
package com.github.fenvoza.x.collection.view;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.store.XStoreIterator;

import org.junit.jupiter.api.Test;

class CollectionsViewTest {
  @Test
  void viewsReadTheirSources() {
    String[] array = {"a", "b", "c", "d"};
    // The window covers "b" and "c" of the array. Its indices start at 0 within the window, so "c"
    // is at 1.
    XArrayView<String> window = new XArrayView<>(1, 2, array);
    assertEquals("b,c", window.toString(','));
    assertEquals(1, window.indexOf("c"));
    // Index 2 lies outside the window, even though the array has "d" there.
    assertThrows(StoreInvalidIndexException.class, () -> window.get(2));
    XStoreIterator<String> iterator = window.iterator();
    iterator.toEnd();
    assertEquals("c", iterator.previous());
    assertEquals("b", iterator.previous());
    // The window reads the array itself, so the change shows up at once.
    array[1] = "B";
    assertEquals("B", window.first());

    XArrayList<String> list = new XArrayList<>("x");
    XBasicView<String> basic = new XBasicView<>(list);
    XSnapshotView<String> snapshot = new XSnapshotView<>(list);
    XTranslatedView<Integer, String> lengths = new XTranslatedView<>(list, String::length);
    // The element is added after all three views exist. Only the snapshot stays at "x", while the
    // basic and translated views see "yy".
    list.add("yy");
    assertEquals("x,yy", basic.toString(','));
    assertEquals("x", snapshot.toString(','));
    assertEquals("1,2", lengths.toString(','));
    assertEquals(2, (int) lengths.get(1));
  }
}
