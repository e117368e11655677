package com.github.fenvoza.x.collection.tuple;

import com.github.fenvoza.x.object.Base;

import javax.annotation.Nonnull;

/**
 * A {@link Pair} allows two pieces of data to be stored together, where one is mapped to another, even if they are of
 * different data types.
 *
 * @param <E>
 *            The type of the {@link #getLeft() key} of the mapping.
 * @param <F>
 *            The type of the {@link #getRight() value} of the mapping.
 */
public class Pair<E, F> extends Base
{
    /**
     * The key.
     */
    E left;
    /**
     * The value.
     */
    F right;

    /**
     * Constructs an instance of this class.
     *
     * @param left
     *            The left-hand value.
     * @param right
     *            The right-hand value.
     */
    public Pair( @Nonnull E left, @Nonnull F right )
    {
        // The fields are package-private and not final, so MutablePair can reassign them; a plain
        // Pair offers no setters.
        this.left = left;
        this.right = right;
    }

    /**
     * Returns the left-hand value of this mapping.
     *
     * @return The left-hand value of this mapping.
     */
    @Nonnull
    public E getLeft( )
    {
        return this.left;
    }

    /**
     * Returns the right-hand value of this mapping.
     *
     * @return The right-hand value of this mapping.
     */
    @Nonnull
    public F getRight( )
    {
        return this.right;
    }

    @Nonnull
    @Override
    public String toString( )
    {
        // For example, left 1 and right "a" give "(1, a)".
        return "(" + this.getLeft( ) + ", " + this.getRight( ) + ")";
    }

    @Nonnull
    @Override
    protected Object[] stringValues( )
    {
        // These are the same two values toString prints, in left-then-right order.
        return new Object[] { this.getLeft( ), this.getRight( ) };
    }
}
