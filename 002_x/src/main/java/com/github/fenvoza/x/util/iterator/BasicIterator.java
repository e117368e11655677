package com.github.fenvoza.x.util.iterator;

import com.github.fenvoza.x.collection.util.BaseIterator;

/**
 * An {@link java.util.Iterator} that can {@link #skip(int) skip} elements; the same contract as {@link BaseIterator}.
 *
 * @param <E> The type of the elements.
 */
public interface BasicIterator<E> extends BaseIterator<E> {
}
