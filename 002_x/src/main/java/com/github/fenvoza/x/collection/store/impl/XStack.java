package com.github.fenvoza.x.collection.store.impl;

import com.github.fenvoza.x.collection.store.XAbstractStore;
import com.github.fenvoza.x.collection.tuple.Node;
import com.github.fenvoza.x.object.Mutable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

@Mutable
public class XStack<E> extends XAbstractStore<E> {
	/**
	 * first is the top, reached by pop; getPrevious leads down toward last, the bottom element.
	 */
	protected Node<E> first;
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
	public XStackIterator<E> iterator() {
		return new XStackIterator<>(this);
	}
	
	@Override
	@Nullable
	public E last() {
		return last != null
			? last.getData()
			: null;
	}
	
	@Nullable
	public E pop() {
		if (!isEmpty()) {
			final E peek = first.getData();
			// The top pointer moves down and the new top forgets the popped node above it.
			first = first.getPrevious();
			size--;
			// Once the top walks past the bottom, last is cleared too so isEmpty reports true.
			if (first == null) {
				last = null;
			}
			else {
				first.setNext(null);
			}
			return peek;
		}
		return null;
	}
	
	@Nullable
	public E popOr(@Nullable E defaultObject) {
		final E result = pop();
		return result != null
			? result
			: defaultObject;
	}
	
	public void push(@Nonnull E object) {
		// The new node points back to the old top, which links up to it; an empty stack makes it
		// the bottom as well.
		final Node<E> node = new Node<>(object, first, null);
		if (first == null) {
			last = node;
		}
		else {
			first.setNext(node);
		}
		first = node;
		size++;
	}
	
	@Override
	public int size() {
		return size;
	}
	
	@Nonnull
	@Override
	protected E doGet(int index) {
		// Index 0 is the top element, since iteration starts at first.
		final XStackIterator<E> iterator = iterator();
		iterator.skip(index);
		return iterator.next();
	}
}
