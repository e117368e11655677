/*
 * Walks an XArrayList through its backing ArrayList's ListIterator and remembers the element last
 * returned. Before add, set or remove it asks the list's canInsert or canRemove and throws
 * IllegalStateException on refusal. It then changes the list through the handle and reports the
 * change with elementInserted or elementRemoved.
 */
package com.github.fenvoza.x.collection.list.impl;

import com.github.fenvoza.x.collection.list.XListIterator;

import java.util.ListIterator;

import javax.annotation.Nonnull;

/**
 * Thin adapter over the backing ArrayList's ListIterator, so structural changes to the list made
 * outside this iterator make it fail fast; its own changes keep the list's element rules and
 * notifications.
 */
public class XArrayListIterator<E> implements XListIterator<E> {
	private final ListIterator<E> handle;
	private final XArrayList<E> list;
	/**
	 * Element most recently returned by next or previous, or the value last passed to set; remove
	 * and set report it as the removed element.
	 */
	private E last;
	
	public XArrayListIterator(@Nonnull XArrayList<E> list,
	                          int index) {
		this.list = list;
		this.handle = list.list
				              .listIterator(index);
	}
	
	@Override
	public void add(@Nonnull E object) {
		if (!this.list.canInsert(object)) {
			throw new IllegalStateException("Cannot insert object " + object);
		}
		this.handle.add(object);
		this.list.elementInserted(object);
	}
	
	@Override
	public boolean hasNext() {
		return this.handle.hasNext();
	}
	
	@Override
	public boolean hasPrevious() {
		return this.handle.hasPrevious();
	}
	
	@Override
	public int index() {
		// Index of the element just passed going forward: after the first next() nextIndex is 1,
		// so this gives 0, and before any call it gives -1.
		return this.handle.nextIndex() - 1;
	}
	
	@Nonnull
	@Override
	public E next() {
		return this.last = this.handle.next();
	}
	
	@Override
	public int nextIndex() {
		return this.handle.nextIndex();
	}
	
	@Nonnull
	@Override
	public E previous() {
		return this.last = this.handle.previous();
	}
	
	@Override
	public int previousIndex() {
		return this.handle.previousIndex();
	}
	
	@Override
	public void remove() {
		if (!this.list.canRemove(this.last)) {
			throw new IllegalStateException("Cannot remove object " + this.last);
		}
		// The handle removes the element last returned, and throws IllegalStateException if next
		// or previous has not been called since the last add or remove, so elementRemoved is then
		// not called.
		this.handle.remove();
		this.list.elementRemoved(this.last);
	}
	
	@Override
	public void set(@Nonnull E object) {
		if (!this.list.canInsert(object)) {
			throw new IllegalStateException("Cannot insert object " + object);
		}
		this.handle.set(object);
		// Reports the swap as a removal of the old element followed by an insertion of the new
		// one, which becomes last.
		this.list.elementRemoved(this.last);
		this.list.elementInserted(this.last = object);
	}
	
	@Override
	public void toEnd() {
		// Steps one element at a time so the handle's cursor and last both end at the tail.
		while (this.hasNext()) {
			this.next();
		}
	}
}
