package com.github.fenvoza.x.util.comparator;

import java.util.Comparator;

import javax.annotation.Nonnull;

/**
 * A {@link Comparator} that orders null before every other value and two nulls as equal, so subclasses only compare
 * non-null values.
 *
 * @param <T> The type of the compared values.
 */
public abstract class NullSafeComparator<T> implements Comparator<T> {
  @Override
  public int compare(T a, T b) {
    if (a == null || b == null) {
      // With one null, that null sorts first: compare(null, x) is -1 and compare(x, null) is 1.
      return a == b ? 0 : (a == null ? -1 : 1);
    }
    // doCompare is only ever reached with two non-null values.
    return this.doCompare(a, b);
  }

  /**
   * Compares two non-null values.
   *
   * @param a The first value.
   * @param b The second value.
   * @return A negative number, zero or a positive number as a is less than, equal to or greater than b.
   */
  protected abstract int doCompare(@Nonnull T a, @Nonnull T b);
}
