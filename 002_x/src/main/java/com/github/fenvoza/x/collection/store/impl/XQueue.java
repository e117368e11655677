/*
 * Keeps a first-in, first-out queue as a doubly linked chain of nodes: push appends after last,
 * poll takes from first, and a separate counter tracks size. XQueueIterator reads the first and
 * last fields directly, so both must stay in step with the chain.
 */
package com.github.fenvoza.x.collection.store.impl;

import com.github.fenvoza.x.collection.store.XAbstractStore;
import com.github.fenvoza.x.collection.tuple.Node;
import com.github.fenvoza.x.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Mutable
public class XQueue<E> extends XAbstractStore<E> {
	/**
	 * Head of the chain, the element poll returns next; null when the queue is empty.
	 */
	protected Node<E> first;
	/**
	 * Tail, where push links each new node; clear and a poll of the only node set it back to null.
	 */
	protected Node<E> last;
	
	private int size;
	
	public void clear() {
		first = null;
		last = null;
		size = 0;
	}
	
	@Override
	@Nullable
	public E first() {
		return first != null
			? first.getData()
			: null;
	}
	
	@Override
	public boolean isEmpty() {
		return first == null || last == null;
	}
	
	@Override
	@Nonnull
	public XQueueIterator<E> iterator() {
		return new XQueueIterator<>(this);
	}
	
	@Override
	@Nullable
	public E last() {
		return last != null
			? last.getData()
			: null;
	}
	
	@Nullable
	public E poll() {
		if (!isEmpty()) {
			final E peek = first.getData();
			if (first.getPrevious() != null) {
				first.getPrevious().setNext(first.getNext());
			}
			if (first.getNext() != null) {
				first.getNext().setPrevious(first.getPrevious());
			}
			size--;
			// In a one-node queue first and last are the same node, so both are cleared; otherwise
			// the head simply moves to the following node.
			if (first == last) {
				first = null;
				last = null;
			}
			else {
				first = first.getNext();
			}
			return peek;
		}
		return null;
	}
	
	@Nullable
	public E pollOr(@Nullable E defaultObject) {
		final E result = poll();
		return result != null
			? result
			: defaultObject;
	}
	
	public void push(@Nonnull E object) {
		final Node<E> entry = new Node<>(object, last, null);
		if (isEmpty()) {
			first = entry;
			last = entry;
		}
		else {
			last.setNext(entry);
			last = entry;
		}
		size++;
	}
	
	@Override
	public int size() {
		return size;
	}
	
	@Nonnull
	@Override
	protected E doGet(int index) {
		final XQueueIterator<E> iterator = iterator();
		iterator.skip(index);
		return iterator.next();
	}
}
