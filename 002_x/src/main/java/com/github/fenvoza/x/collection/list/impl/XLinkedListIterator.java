package com.github.fenvoza.x.collection.list.impl;

import com.github.fenvoza.x.collection.list.XListIterator;
import com.github.fenvoza.x.collection.tuple.Node;

import java.util.NoSuchElementException;

import javax.annotation.Nonnull;

public class XLinkedListIterator<E> implements XListIterator<E> {
	/**
	 * The current node associated with this instance.
	 */
	protected Node<E> current;
	/**
	 * The current index associated with this instance.
	 */
	protected int index;
	/**
	 * The list associated with this instance.
	 */
	protected final XLinkedList<E> list;
	
	public XLinkedListIterator(@Nonnull XLinkedList<E> list,
	                           int index) {
		// Starts at -1 because each preload call to next() advances by one; with index 0 no node
		// is loaded and index stays -1.
		this.index = -1;
		this.list = list;
		// Preload 'index' nodes
		for (int i = 0; i < index; i++) {
			this.next();
		}
	}
	
	@Override
	public void add(@Nonnull E object) {
		// add, remove and set work on the current node, so they need next() or toEnd() to have been
		// called at least once.
		Node<E> node = this.node();
		if (node == null) {
			throw new NoSuchElementException("No current element");
		} else if (!this.list.canInsert(object)) {
			throw new IllegalStateException("Cannot insert object " + object);
		}
		// Adds after the current node without moving the iterator, so the next call to next()
		// returns the added element; after toEnd() it appends and stays past the new tail.
		this.list.insertAfter(node, object);
		this.list.elementInserted(object);
		if (node != this.current) {
			this.toEnd();
		}
	}
	
	@Override
	public boolean hasNext() {
		// With no current node, iteration starts from the list's head.
		return this.current == null
					   ? this.list.head != null
					   : this.current.hasNext();
	}
	
	@Override
	public boolean hasPrevious() {
		return this.current != null
					   && this.current.hasPrevious();
	}
	
	@Override
	public int index() {
		return this.index;
	}
	
	@Nonnull
	@Override
	public E next() {
		if (!this.hasNext()) {
			throw new NoSuchElementException();
		} else if (this.current == null) {
			this.current = this.list.head;
		} else {
			this.current = this.current.getNext();
		}
		++this.index;
		return this.current.getData();
	}
	
	@Override
	public int nextIndex() {
		return this.index + 1;
	}
	
	@Nonnull
	@Override
	public E previous() {
		if (!this.hasPrevious()) {
			throw new NoSuchElementException();
		}
		E data = this.current.getPrevious()
		                     .getData();
		this.current = this.current.getPrevious();
		--this.index;
		return data;
	}
	
	@Override
	public int previousIndex() {
		return this.index;
	}
	
	@Override
	public void remove() {
		Node<E> node = this.node();
		if (node == null) {
			throw new NoSuchElementException("No current element");
		} else if (!this.list.canRemove(node.getData())) {
			throw new IllegalStateException("Cannot remove object " + node.getData());
		}
		this.list.removeNode(node, true);
		if (node != this.current) {
			this.toEnd();
			return;
		}
		// Steps back using the removed node's own previous link; removing the head leaves current
		// null, so the next next() restarts at the new head.
		this.current = this.current.getPrevious();
		--this.index;
	}
	
	@Override
	public void set(@Nonnull E object) {
		Node<E> node = this.node();
		if (node == null) {
			throw new NoSuchElementException("No current element");
		} else if (!this.list.canInsert(object)) {
			throw new IllegalStateException("Cannot insert object " + object);
		}
		this.list.set(node, object);
	}
	
	@Override
	public void toEnd() {
		// Parks on a detached node past the tail, so hasNext() is false and previous() returns the
		// tail.
		this.current = new Node<>(null, this.list.tail, null);
		this.index = this.list.size();
	}
	
	/**
	 * Returns the node that add, remove and set work on: the current one, or the tail while the
	 * iterator is parked past it by toEnd().
	 */
	private Node<E> node() {
		return this.current != null && !this.current.hasNext()
					   ? this.list.tail
					   : this.current;
	}
}
