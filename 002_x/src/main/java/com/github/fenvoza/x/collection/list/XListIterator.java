package com.github.fenvoza.x.collection.list;

import com.github.fenvoza.x.collection.store.XStoreIterator;

import javax.annotation.Nonnull;

/**
 * Store iterator that can also change the list it walks.
 *
 * @param <E> The type of the elements.
 */
public interface XListIterator<E> extends XStoreIterator<E> {
	/**
	 * Adds an element to the list being walked, at the iterator's position.
	 */
	void add(@Nonnull E object);
	
	int nextIndex();
	
	int previousIndex();
	
	/**
	 * Removes the current element from the list.
	 */
	@Override
	void remove();
	
	/**
	 * Replaces the current element.
	 */
	void set(@Nonnull E object);
}
