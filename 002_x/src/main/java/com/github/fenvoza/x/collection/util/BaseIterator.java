package com.github.fenvoza.x.collection.util;

import java.util.Iterator;

/**
 * A {@link BaseIterator} extends {@link Iterator} and provides additional features, such as {@link #skip( int)}.
 *
 * @param <E>
 *            The type.
 * @see Iterator
 */
public interface BaseIterator<E> extends Iterator<E>
{
    /**
     * Skips a certain amount of elements.
     *
     * @param total
     *            The total amount of elements to skip.
     */
    public default void skip( int total )
    {
        // The body runs at most total times, and a zero or negative total skips nothing.
        for( int i = 0; i++ < total; )
        {
            // Stops early instead of throwing when fewer elements remain.
            if( !this.hasNext( ) )
                return;

            this.next( );
        }
    }
}
