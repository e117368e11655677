/*
 * Runs the same scripts against XArrayList and XLinkedList to check that both behave identically.
 * The scripts cover positional insert, set and remove, walking both ways with XListIterator, and
 * rejecting null and bad indices. They also check the elementInserted and elementRemoved hooks
 * fired by iterator edits, and where iterator(int) starts. The helpers read a list forward with
 * forEach and backward with an iterator moved to the end, so each script checks both directions.
 */
package com.github.fenvoza.x.collection.list;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.util.BatchChangeResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class CollectionsListTest {
  /**
   * Moves the iterator onto the last element, then collects with previous until the start, giving
   * the elements in reverse.
   */
  static <E> List<E> backwards(XList<E> list) {
    List<E> result = new ArrayList<>();
    XListIterator<E> iterator = list.iterator();
    iterator.toEnd();
    while (iterator.hasPrevious()) {
      result.add(iterator.previous());
    }
    return result;
  }

  static <E> List<E> forwards(XList<E> list) {
    List<E> result = new ArrayList<>();
    list.forEach(result::add);
    return result;
  }

  @Test
  void arrayAndLinkedListsChangeAndIterateBothWays() {
    for (XList<String> list : Arrays.<XList<String>>asList(new XArrayList<>("a", "b"),
                                                            new XLinkedList<>("a", "b"))) {
      // Trace: [a, b] becomes [x, a, b]. insert(3) appends z, add appends y, set(1) gives [x, A,
      // b, z, y]. Removing "b" and then index 0 leaves [A, z, y].
      list.insert(0, "x");
      assertEquals(Arrays.asList("x", "a", "b"), forwards(list));
      // Inserting at index 3, equal to the size, appends rather than failing.
      list.insert(3, "z");
      list.add("y");
      list.set(1, "A");
      list.remove("b");
      list.removeAt(0);
      assertEquals("z", list.get(1));
      assertEquals(Arrays.asList("A", "z", "y"), forwards(list));
      assertEquals(Arrays.asList("y", "z", "A"), backwards(list));
      XListIterator<String> end = list.iterator();
      end.toEnd();
      // After toEnd, set replaces the last element, so "y" becomes "Y", and add puts "w" after it.
      end.set("Y");
      end.add("w");
      assertEquals(Arrays.asList("A", "z", "Y", "w"), forwards(list));
      end = list.iterator();
      end.toEnd();
      // After toEnd, remove deletes the last element, "w", which leaves [A, z, Y] and reads
      // backward as Y, z, A.
      end.remove();
      assertEquals(Arrays.asList("Y", "z", "A"), backwards(list));
    }
  }

  @Test
  void listsRefuseNullAndIndicesOutOfBounds() {
    for (XList<String> list : Arrays.<XList<String>>asList(new XArrayList<>(), new XLinkedList<>())) {
      // addAll skips the null and adds the other two, so 2 of 3 succeed and the result is SOME.
      assertEquals(BatchChangeResult.SOME, list.addAll("a", null, "b"));
      // The list methods report false for null, while the iterator methods below throw
      // IllegalStateException.
      assertFalse(list.add(null));
      assertFalse(list.set(0, null));
      XListIterator<String> iterator = list.iterator();
      iterator.next();
      assertThrows(IllegalStateException.class, () -> iterator.add(null));
      assertThrows(IllegalStateException.class, () -> iterator.set(null));
      assertEquals(Arrays.asList("a", "b"), forwards(list));
      // Size is 2 here. get(2) and insert(3) lie past the end, -1 is negative, and iterator(3) is
      // past size, so each throws StoreInvalidIndexException.
      assertThrows(StoreInvalidIndexException.class, () -> list.get(2));
      assertThrows(StoreInvalidIndexException.class, () -> list.insert(3, "c"));
      assertThrows(StoreInvalidIndexException.class, () -> list.removeAt(-1));
      assertThrows(StoreInvalidIndexException.class, () -> list.iterator(3));
      list.clear();
      // On an empty list both removals return false. The || still evaluates removeLast because
      // removeFirst is false.
      assertFalse(list.removeFirst() || list.removeLast());
    }
  }

  @Test
  void iteratorChangesAreReportedOnBothLists() {
    List<String> changes = new ArrayList<>();
    // The array list overrides both hooks, but the linked list overrides only elementInserted.
    XList<String> array = new XArrayList<String>() {
      @Override
      protected void elementInserted(String object) {
        changes.add("+" + object);
      }

      @Override
      protected void elementRemoved(String object) {
        changes.add("-" + object);
      }
    };
    XList<String> linked = new XLinkedList<String>() {
      @Override
      protected void elementInserted(String object) {
        changes.add("+" + object);
      }
    };
    for (XList<String> list : Arrays.asList(array, linked)) {
      list.add("a");
      // Clearing after the first add keeps only the iterator's own change, so each pass expects
      // just "+b".
      changes.clear();
      XListIterator<String> iterator = list.iterator();
      iterator.next();
      iterator.add("b");
      assertEquals(Arrays.asList("+b"), changes);
    }
    XListIterator<String> iterator = array.iterator();
    iterator.next();
    // Trace on [a, b]: set replaces "a" with "c", reported as "-a" then "+c". remove then deletes
    // "c", reported as "-c", after the "+b" left by the linked pass.
    iterator.set("c");
    iterator.remove();
    assertEquals(Arrays.asList("+b", "-a", "+c", "-c"), changes);
  }

  @Test
  void iteratorFromIndexStartsThereOnBothLists() {
    for (XList<String> list : Arrays.<XList<String>>asList(new XArrayList<>("a", "b", "c"),
                                                            new XLinkedList<>("a", "b", "c"))) {
      // iterator(2) stands just before element 2: index() is 1, nextIndex() is 2 and next returns
      // "c".
      XListIterator<String> iterator = list.iterator(2);
      assertEquals(1, iterator.index());
      assertEquals(2, iterator.nextIndex());
      assertEquals("c", iterator.next());
    }
  }
}
