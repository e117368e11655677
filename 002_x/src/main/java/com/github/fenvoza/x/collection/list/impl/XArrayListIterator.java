package com.github.fenvoza.x.collection.list.impl;

import com.github.fenvoza.x.collection.list.XListIterator;

import java.util.ListIterator;

import javax.annotation.Nonnull;

/**
 * Thin adapter over the backing ArrayList's ListIterator, so structural changes to the list made
 * outside this iterator make it fail fast.
 */
public class XArrayListIterator<E> implements XListIterator<E> {
	private final ListIterator<E> handle;
	
	public XArrayListIterator(@Nonnull XArrayList<E> list,
	                          int index) {
		// Reads the list's protected field directly; the index must already be checked by the
		// caller, as iterator(int) does.
		this.handle = list.list
				              .listIterator(index);
	}
	
	@Override
	public void add(@Nonnull E object) {
		this.handle.add(object);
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
		// Index of the element last returned by next(): before any next() from position 0 this is
		// -1.
		return this.handle.nextIndex() - 1;
	}
	
	@Nonnull
	@Override
	public E next() {
		return this.handle.next();
	}
	
	@Override
	public int nextIndex() {
		return this.handle.nextIndex();
	}
	
	@Nonnull
	@Override
	public E previous() {
		return this.handle.previous();
	}
	
	@Override
	public int previousIndex() {
		return this.handle.previousIndex();
	}
	
	@Override
	public void remove() {
		this.handle.remove();
	}
	
	@Override
	public void set(@Nonnull E object) {
		this.handle.set(object);
	}
	
	@Override
	public void toEnd() {
		// Walks element by element, so the cost grows with the remaining length rather than
		// jumping to the end.
		while (this.hasNext()) {
			this.next();
		}
	}
}
