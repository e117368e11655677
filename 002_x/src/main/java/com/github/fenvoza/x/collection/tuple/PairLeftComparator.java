/*
 * Orders pairs by the natural ordering of their left values alone; right values are ignored, so
 * pairs with equal left values compare as equal.
 */
package com.github.fenvoza.x.collection.tuple;

import com.github.fenvoza.x.util.comparator.NullSafeComparator;

import javax.annotation.Nonnull;

public class PairLeftComparator<E extends Comparable<E>, F> extends NullSafeComparator<Pair<E, F>>
{
    @Override
    protected int doCompare( @Nonnull Pair<E, F> first, @Nonnull Pair<E, F> second )
    {
        return first.getLeft( )
            .compareTo( second.getLeft( ) );
    }
}
