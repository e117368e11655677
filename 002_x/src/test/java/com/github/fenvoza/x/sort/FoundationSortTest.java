package com.github.fenvoza.x.sort;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Comparator;

import org.junit.jupiter.api.Test;

class FoundationSortTest {
  @Test
  void sortsInPlaceNaturallyWhenComparatorIsNull() {
    Object[] values = {3, null, 1, 2};
    SortMethod.MERGE_SORT.sort(values, null, SortOrder.ASCENDING);
    assertArrayEquals(new Object[]{null, 1, 2, 3}, values);

    Object[] mixed = {1, "a"};
    assertThrows(ClassCastException.class, () -> SortMethod.MERGE_SORT.sort(mixed, null, SortOrder.ASCENDING));
  }

  @Test
  void sortsDescendingAndStable() {
    String[] words = {"bb", "a", "cc", "d"};
    SortMethod.MERGE_SORT.sort(words, Comparator.comparingInt(String::length), SortOrder.DESCENDING);
    // Equal lengths keep their original order.
    assertArrayEquals(new String[]{"bb", "cc", "a", "d"}, words);
  }
}
