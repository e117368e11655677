/*
 * Orders pairs by the natural ordering of their right values alone; left values are ignored, so
 * pairs with equal right values compare as equal.
 */
package com.github.fenvoza.x.collection.tuple;

import com.github.fenvoza.x.util.comparator.NullSafeComparator;

import javax.annotation.Nonnull;

public class PairRightComparator<E, F extends Comparable<F>> extends NullSafeComparator<Pair<E, F>>
{
    @Override
    protected int doCompare( @Nonnull Pair<E, F> first, @Nonnull Pair<E, F> second )
    {
        return first.getRight( )
            .compareTo( second.getRight( ) );
    }
}
