package com.github.fenvoza.x.util.comparator;

import javax.annotation.Nonnull;

/**
 * Orders values by their natural ordering, with null first. A value that is not {@link Comparable} throws
 * {@link ClassCastException}.
 *
 * @param <T> The type of the compared values.
 */
public class DefaultComparator<T> extends NullSafeComparator<T> {
  @Override
  @SuppressWarnings({"unchecked", "rawtypes"})
  protected int doCompare(@Nonnull T a, @Nonnull T b) {
    // The raw cast defers the type check to compareTo, which throws ClassCastException for
    // non-comparable or mismatched types.
    return ((Comparable) a).compareTo(b);
  }
}
