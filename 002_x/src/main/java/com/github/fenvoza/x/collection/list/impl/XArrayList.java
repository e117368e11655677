/*
 * Implements the list by delegating storage to a java.util.ArrayList held in the list field, which
 * XArrayListIterator in this package reads directly. Each do* hook makes the raw change on that
 * ArrayList and returns a success flag. elementInserted and elementRemoved are redeclared so the
 * iterator can report the changes it makes itself. Capacity can be set up front, grown with
 * ensureCapacity or trimmed to the current size.
 */
package com.github.fenvoza.x.collection.list.impl;

import com.github.fenvoza.x.collection.list.XAbstractList;
import com.github.fenvoza.x.collection.list.XListIterator;
import com.github.fenvoza.x.collection.store.XStore;

import java.util.ArrayList;

import javax.annotation.Nonnull;

public class XArrayList<E> extends XAbstractList<E> {
	/**
	 * Read directly by XArrayListIterator, which wraps this list's ListIterator.
	 */
	protected ArrayList<E> list;
	
	public XArrayList() {
		super();
		this.list = new ArrayList<>();
	}
	
	@SafeVarargs
	public XArrayList(@Nonnull E... values) {
		// Sizes the backing list to the argument count, so three values give capacity 3 and adding
		// them needs no regrowth.
		this(values.length);
		this.addAll(values);
	}
	
	public XArrayList(int capacity) {
		super();
		this.list = new ArrayList<>(capacity);
	}
	
	public XArrayList(int initialCapacity, @Nonnull Iterable<? extends E> values) {
		this(initialCapacity);
		this.addAll(values);
	}
	
	public XArrayList(@Nonnull Iterable<? extends E> values) {
		super();
		// An XStore reports its size, so the backing list is sized once; any other iterable starts
		// at the ArrayList default capacity and grows while it is added.
		if (values instanceof XStore) {
			this.list = new ArrayList<>(((XStore<E>) values)
					                            .size());
		} else {
			this.list = new ArrayList<>();
		}
		this.addAll(values);
	}
	
	@Override
	public boolean contains(@Nonnull E object) {
		return this.list.contains(object);
	}
	
	public void ensureCapacity(int capacity) {
		this.list.ensureCapacity(capacity);
	}
	
	@Nonnull
	@Override
	public XListIterator<E> iterator(int index) {
		this.checkIteratorBounds(index);
		return new XArrayListIterator<>(this, index);
	}
	
	@Override
	public int size() {
		return this.list.size();
	}
	
	public void trimCapacity() {
		this.list.trimToSize();
	}
	
	@Override
	protected boolean doAdd(@Nonnull E object) {
		return this.list.add(object);
	}
	
	@Override
	protected void doClear() {
		this.list.clear();
	}
	
	@Nonnull
	@Override
	protected E doGet(int index) {
		return this.list.get(index);
	}
	
	@Override
	protected boolean doInsert(int index, @Nonnull E object) {
		// Shifts the element at index and every later element one place right; an index equal to
		// size appends.
		this.list.add(index, object);
		return true;
	}
	
	@SuppressWarnings("SuspiciousMethodCalls")
	@Override
	protected boolean doRemove(@Nonnull E object) {
		// An absent object returns false without calling remove; ArrayList.remove(Object) drops
		// only the first equal element.
		return this.list.contains(object) && this.list.remove(object);
	}
	
	@Override
	protected boolean doRemoveAt(int index) {
		// The int overload removes by position and shifts later elements left; the removed element
		// is discarded.
		this.list.remove(index);
		return true;
	}
	
	@Override
	protected boolean doSet(int index, @Nonnull E object) {
		this.list.set(index, object);
		return true;
	}
	
	/**
	 * Redeclared so the iterator, in this package, can report its changes.
	 */
	@Override
	protected void elementInserted(@Nonnull E object) {
		super.elementInserted(object);
	}
	
	/**
	 * Redeclared for the same reason as elementInserted, so the iterator's remove and set can
	 * report removals.
	 */
	@Override
	protected void elementRemoved(@Nonnull E object) {
		super.elementRemoved(object);
	}
}
