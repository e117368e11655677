package com.github.fenvoza.x.collection.util;

import com.github.fenvoza.x.collection.list.XListIterator;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.collection.tuple.Pair;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link Cache} provides basic and simple structure that handles the caching of objects. It treats an object like a
 * value, and maps it with the associated key.
 *
 * @param <E>
 *            The type of the key.
 * @param <F>
 *            The type of the value.
 */
public class Cache<E, F> implements Iterable<Pair<E, F>>
{
    /**
     * The cache.
     */
    private final XMap<E, F> map = new XLinkedMap<>( );

    public synchronized boolean assertType( @Nonnull E key, @Nonnull Class<? extends F> check )
    {
        return this.map.assertType( key, check );
    }

    /**
     * Completely clears the cache.
     */
    public synchronized void clear( )
    {
        this.map.clear( );
    }

    /**
     * Returns whether the cache contains a {@code key}.
     *
     * @param key
     *            The key.
     * @return The response.
     */
    public synchronized boolean contains( @Nonnull E key )
    {
        // Each method locks this cache, so a contains-then-getCached sequence is atomic only
        // inside the caller's own synchronized block on the cache.
        return this.map.containsKey( key );
    }

    /**
     * Retrieves the cached {@code value} as belonging to {@code key}. If not exists or not cached, {@code null} is
     * returned.
     *
     * @param key
     *            The key.
     * @return The cached value, if exists. Otherwise, {@code null}.
     */
    @Nullable
    public synchronized F getCached( @Nonnull E key )
    {
        // Because insert takes only non-null values, null here means the key is absent.
        return this.map.get( key );
    }

    /**
     * Inserts into the cache the {@code value} as belonging to {@code key}. The inserted value is returned.
     *
     * @param key
     *            The key.
     * @param value
     *            The value.
     * @return The value.
     */
    @Nonnull
    public synchronized F insert( @Nonnull E key, @Nonnull F value )
    {
        // The argument is returned, not any earlier value, which lets callers write "return
        // cache.insert(key, compute())".
        this.map.set( key, value );
        return value;
    }

    @Nonnull
    @Override
    public XListIterator<Pair<E, F>> iterator( )
    {
        // This returns the map's own iterator without holding the cache lock.
        return this.map.iterator( );
    }

    /**
     * Removes from the cache the value as belonging to {@code key}.
     *
     * @param key
     *            The key.
     * @return Whether the key was removed.
     */
    public synchronized boolean remove( @Nonnull E key )
    {
        return this.map.removeKey( key );
    }
}
