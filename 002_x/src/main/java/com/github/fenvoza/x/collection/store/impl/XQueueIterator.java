package com.github.fenvoza.x.collection.store.impl;

import com.github.fenvoza.x.collection.store.XStoreIterator;
import com.github.fenvoza.x.collection.tuple.Node;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

/**
 * Starts before the first node; current stays null until the first next or previous call.
 */
public class XQueueIterator<E> implements XStoreIterator<E> {
	private Node<E> current;
	private int index = -1;
	
	private final XQueue<E> queue;
	
	public XQueueIterator(@Nonnull XQueue<E> queue) {
		this.queue = queue;
	}
	
	@Override
	public boolean hasNext() {
		// Before the first step any non-empty queue has a next element, its head.
		return current != null
			? current.getNext() != null
			: !queue.isEmpty();
	}
	
	@Override
	public boolean hasPrevious() {
		return current != null
			? current.getPrevious() != null
			: !queue.isEmpty();
	}
	
	@Override
	public int index() {
		return index;
	}
	
	@Nonnull
	@Override
	public E next() {
		// The first step moves onto the head, whichever direction is requested.
		if (current == null) {
			current = queue.first;
		}
		else {
			current = current.getNext();
		}
		if (current == null) {
			throw new NoSuchElementException();
		}
		// After one next, index is 0, the position of the element just returned.
		index++;
		return current.getData();
	}
	
	@Nonnull
	@Override
	public E previous() {
		if (current == null) {
			current = queue.first;
		}
		else {
			current = current.getPrevious();
		}
		if (current == null) {
			throw new NoSuchElementException();
		}
		index--;
		return current.getData();
	}
	
	@Override
	public void toEnd() {
		// Parks on a detached node past the tail, so the next previous returns the tail at index
		// size - 1.
		current = new Node<>(null, queue.last, null);
		index = queue.size();
	}
}
