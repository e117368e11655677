/*
 * Tests XQueue and XStack. Both are filled with push: the queue keeps arrival order and the stack
 * puts the newest first, and index 0 is the head of each. The backwards helper records each
 * element together with the index the iterator reports, so the tests check both the order and the
 * numbering after elements are polled or popped.
 */
package com.github.fenvoza.x.collection.store.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.store.XStoreIterator;

import org.junit.jupiter.api.Test;

class CollectionsQueueStackTest {
  /**
   * After each previous call, index() is the position of the element just returned, so a
   * three-element store reads as element-2, element-1, element-0.
   */
  static String backwards(XStore<String> store) {
    StringBuilder result = new StringBuilder();
    XStoreIterator<String> iterator = store.iterator();
    iterator.toEnd();
    while (iterator.hasPrevious()) {
      result.append(iterator.previous()).append(iterator.index());
    }
    return result.toString();
  }

  @Test
  void queueIsFifoAndStackLifo() {
    XQueue<String> queue = new XQueue<>();
    XStack<String> stack = new XStack<>();
    for (String s : new String[] {"a", "b", "c"}) {
      queue.push(s);
      stack.push(s);
    }
    assertEquals("a,b,c", queue.toString(','));
    // The stack lists newest first, so "c" is at index 0 and "a" at index 2.
    assertEquals("c,b,a", stack.toString(','));
    assertEquals(0, queue.indexOf("a"));
    assertEquals(0, stack.indexOf("c"));
    assertEquals(2, stack.indexOf("a"));
    assertEquals("c2b1a0", backwards(queue));
    assertEquals("a2b1c0", backwards(stack));
    // poll removes the oldest element and pop the newest. After the pop, "b" becomes index 0 of
    // the stack.
    assertEquals("a", queue.poll());
    assertEquals("c", stack.pop());
    assertEquals("b", stack.get(0));
  }

  @Test
  void poppedAndPolledElementsLeaveTheBackwardWalk() {
    XQueue<String> queue = new XQueue<>();
    XStack<String> stack = new XStack<>();
    queue.push("a");
    queue.push("b");
    stack.push("a");
    stack.push("b");
    queue.poll();
    stack.pop();
    assertEquals("b0", backwards(queue));
    // Removed elements are not revisited, and the survivor is renumbered to index 0.
    assertEquals("a0", backwards(stack));
    stack.push("c");
    // The new push goes to the front: "c" takes index 0 and pushes "a" to index 1.
    assertEquals("a1c0", backwards(stack));
    stack.pop();
    stack.pop();
    // An emptied stack gives no steps, so the result is the empty string.
    assertEquals("", backwards(stack));
  }
}
