package com.github.fenvoza.x.collection.list;

import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;
import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.util.BatchChangeResult;

import javax.annotation.Nonnull;

/**
 * Ordered store that can be changed. The boolean mutators return false when the element is refused
 * or not found; an index out of bounds throws {@link StoreInvalidIndexException}.
 *
 * @param <E> The type of the elements.
 */
public interface XList<E> extends XStore<E> {
	boolean add(@Nonnull E object);
	
	/**
	 * Adds each element in order; the result tells how many of them were added.
	 */
	@SuppressWarnings("unchecked")
	@Nonnull
	BatchChangeResult addAll(@Nonnull E... objects);
	
	@Nonnull
	BatchChangeResult addAll(@Nonnull Iterable<? extends E> objects);
	
	void clear();
	
	/**
	 * Inserts at index, which may range from 0 to size() (appending).
	 */
	boolean insert(int index, @Nonnull E object) throws StoreInvalidIndexException;
	
	@Nonnull
	@Override
	default XListIterator<E> iterator() {
		// Starts before the first element; on an empty list the iterator has no next element.
		return this.iterator(0);
	}
	
	/**
	 * Iterator whose first next() returns the element at index; index may range from 0 to size().
	 */
	@Nonnull
	XListIterator<E> iterator(int index) throws StoreInvalidIndexException;
	
	@Nonnull
	@Override
	default XList<E> newInstance() {
		// Narrows the inherited result and throws ClassCastException if it isn't an XList.
		return (XList<E>) XStore.super.newInstance();
	}
	
	/**
	 * Removes the first element equal to object.
	 */
	boolean remove(@Nonnull E object);
	
	boolean removeAt(int index) throws StoreInvalidIndexException;
	
	default boolean removeFirst() {
		// The emptiness check comes first, so an empty list returns false instead of throwing.
		return !this.isEmpty() && this.removeAt(0);
	}
	
	default boolean removeLast() {
		// For size 3 this removes index 2; an empty list never reaches removeAt(-1).
		return !this.isEmpty() && this.removeAt(this.size() - 1);
	}
	
	/**
	 * Returns false if the new element is refused, and the old one stays in place.
	 */
	boolean set(int index, @Nonnull E object) throws StoreInvalidIndexException;
}
