package com.github.fenvoza.x.sort;

import com.github.fenvoza.x.util.comparator.DefaultComparator;

import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An algorithm that sorts an array in place.
 */
public enum SortMethod {
  /**
   * A stable merge sort.
   */
  MERGE_SORT;

  /**
   * Sorts an array in place. Equal elements keep their relative order, in either sort order.
   *
   * @param array The array to sort.
   * @param comparator The comparator, or null for the natural ordering (null elements first).
   * @param order The sort order.
   * @param <T> The type of the elements.
   * @throws ClassCastException If comparator is null and an element is not Comparable.
   */
  @SuppressWarnings("unchecked")
  public <T> void sort(@Nonnull T[] array, @Nullable Comparator<? super T> comparator, @Nonnull SortOrder order) {
    // A null comparator falls back to the natural ordering with null elements first; Arrays.sort
    // on objects is stable, which MERGE_SORT relies on.
    Comparator<? super T> effective = comparator != null ? comparator : new DefaultComparator<T>();
    // Reversing the comparator rather than the sorted array keeps the sort stable.
    Arrays.sort(array, order == SortOrder.DESCENDING ? ((Comparator<T>) effective).reversed() : effective);
  }
}
