/*
 * Extends Pair with setters that overwrite its left and right fields in place, so a single pair
 * instance can be changed after it is built.
 */
package com.github.fenvoza.x.collection.tuple;

import com.github.fenvoza.x.object.Mutable;

import javax.annotation.Nonnull;

@Mutable
public class MutablePair<E, F> extends Pair<E, F>
{
    public MutablePair( @Nonnull E key, @Nonnull F value )
    {
        super( key, value );
    }

    public void setLeft( @Nonnull E left )
    {
        this.left = left;
    }

    public void setRight( @Nonnull F right )
    {
        this.right = right;
    }
}
