/*
 * Walks an XStack from the top down: next starts at the stack's first field and follows previous
 * links, while previous follows next links back up. The index starts at -1 and rises by one on
 * each next, so it is the position of the element just returned, with the top at 0.
 */
package com.github.fenvoza.x.collection.store.impl;

import com.github.fenvoza.x.collection.store.XStoreIterator;
import com.github.fenvoza.x.collection.tuple.Node;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

public class XStackIterator<E> implements XStoreIterator<E> {
	private Node<E> current;
	/**
	 * -1 means no element has been returned yet.
	 */
	private int index = -1;
	
	private final XStack<E> stack;
	
	public XStackIterator(@Nonnull XStack<E> stack) {
		this.stack = stack;
	}
	
	@Override
	public boolean hasNext() {
		// Before any call, a non-empty stack means next can return the top.
		return current != null
			? current.getPrevious() != null
			: !stack.isEmpty();
	}
	
	@Override
	public boolean hasPrevious() {
		return current != null
			? current.getNext() != null
			: !stack.isEmpty();
	}
	
	@Override
	public int index() {
		return index;
	}
	
	@Nonnull
	@Override
	public E next() {
		if (current == null) {
			current = stack.first;
		}
		else {
			current = current.getPrevious();
		}
		if (current == null) {
			throw new NoSuchElementException();
		}
		index++;
		return current.getData();
	}
	
	@Nonnull
	@Override
	public E previous() {
		// With no current node, previous also starts at the top, and index drops from -1 to -2.
		if (current == null) {
			current = stack.first;
		}
		else {
			current = current.getNext();
		}
		if (current == null) {
			throw new NoSuchElementException();
		}
		index--;
		return current.getData();
	}
	
	@Override
	public void toEnd() {
		// Parks on a detached node past the bottom, so the next previous returns the bottom at
		// index size - 1.
		current = new Node<>(null, null, stack.last);
		index = stack.size();
	}
}
