/*
 * Keeps elements in a doubly linked chain of Node objects from head to tail, with the count held
 * separately in size. Appending, inserting and removing relink neighbours through insertAfter and
 * removeNode, which move head or tail when the touched node is at an end and adjust size.
 * Positional access walks from head with nodeAt, and lookup by value walks with nodeOf using
 * XCollections.areEqual. removeFirst, removeLast and the node-level set call elementRemoved or
 * elementInserted themselves. XLinkedListIterator uses the protected helpers to edit the chain in
 * place.
 */
package com.github.fenvoza.x.collection.list.impl;

import com.github.fenvoza.x.collection.list.XAbstractList;
import com.github.fenvoza.x.collection.list.XListIterator;
import com.github.fenvoza.x.collection.tuple.Node;
import com.github.fenvoza.x.collection.util.XCollections;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class XLinkedList<E> extends XAbstractList<E> {
	protected Node<E> head;
	protected Node<E> tail;
	/**
	 * Updated by doAdd, doInsert, insertAfter, removeNode and doClear, so size() needs no walk.
	 */
	private int size;
	
	public XLinkedList() {
		super();
	}
	
	@SafeVarargs
	public XLinkedList(@Nonnull E... objects) {
		super();
		this.addAll(objects);
	}
	
	public XLinkedList(@Nonnull Iterable<? extends E> objects) {
		super();
		this.addAll(objects);
	}
	
	@Override
	public boolean contains(@Nonnull E object) {
		return this.nodeOf(object) != null;
	}
	
	@Nullable
	@Override
	public E first() {
		return this.head != null
					   ? this.head.getData()
					   : null;
	}
	
	@Override
	public boolean isEmpty() {
		// removeNode and doClear null both ends together when the last node goes, so either null
		// end means empty.
		return this.head == null || this.tail == null;
	}
	
	@Nonnull
	@Override
	public XListIterator<E> iterator(int index) {
		this.checkIteratorBounds(index);
		return new XLinkedListIterator<>(this, index);
	}
	
	@Nullable
	@Override
	public E last() {
		return this.tail != null
					   ? this.tail.getData()
					   : null;
	}
	
	@Override
	public boolean removeFirst() {
		if (!this.isEmpty()) {
			// Passes true so elementRemoved is called for the dropped head, unlike doRemove and
			// doRemoveAt, which pass false.
			this.removeNode(this.head, true);
			return true;
		}
		return false;
	}
	
	@Override
	public boolean removeLast() {
		if (!this.isEmpty()) {
			this.removeNode(this.tail, true);
			return true;
		}
		return false;
	}
	
	@Override
	public int size() {
		return this.size;
	}
	
	@Override
	protected boolean doAdd(@Nonnull E object) {
		// The first element becomes both head and tail with no neighbours, so size is set to 1
		// here rather than counted by insertAfter.
		if (this.head == null || this.tail == null) {
			this.head = new Node<>(object, null, null);
			this.size = 1;
			this.tail = this.head;
		} else {
			this.insertAfter(this.tail, object);
		}
		return true;
	}
	
	@Override
	protected void doClear() {
		this.head = null;
		this.size = 0;
		this.tail = null;
	}
	
	@Nonnull
	@Override
	protected E doGet(int index) {
		return this.nodeAt(index)
				       .getData();
	}
	
	@Override
	protected boolean doInsert(int index, @Nonnull E object) {
		// In an empty list any index leads to an append, because the first node is both head and
		// tail.
		if (this.isEmpty()) {
			this.doAdd(object);
		} else if (index == 0) {
			// The new head links forward to the old head, and then the old head's back link is
			// pointed at it.
			this.head = new Node<>(object, null, this.head);
			this.head.getNext().setPrevious(this.head);
			this.size++;
		} else {
			// Links the new element after the node at index - 1, so it lands at index; index size
			// links after the tail and appends.
			Node<E> source = this.nodeAt(index - 1);
			this.insertAfter(source, object);
		}
		return true;
	}
	
	@Override
	protected boolean doRemove(@Nonnull E object) {
		Node<E> source = this.nodeOf(object);
		if (source != null) {
			this.removeNode(source, false);
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean doRemoveAt(int index) {
		Node<E> source = this.nodeAt(index);
		if (source != null) {
			this.removeNode(source, false);
			return true;
		}
		return false;
	}
	
	@Override
	protected boolean doSet(int index, @Nonnull E object) {
		Node<E> source = this.nodeAt(index);
		if (source != null) {
			// Replaces the data in place without notification; the node-level set method reports
			// both sides of a replacement.
			source.setData(object);
			return true;
		}
		return false;
	}
	
	/**
	 * Redeclared so the iterator, in this package, can report what it adds.
	 */
	@Override
	protected void elementInserted(@Nonnull E object) {
		super.elementInserted(object);
	}
	
	protected void insertAfter(@Nonnull Node<E> base,
	                           @Nonnull E object) {
		// The new node takes base as previous and base's old successor as next: inserting X after
		// B in A-B-C links X between B and C before B and C are relinked below.
		Node<E> link = new Node<>(object, base, base.getNext());
		if (base == this.tail) {
			this.tail = link;
		}
		// Only a base that is not the tail has a successor whose back link must now point to the
		// new node.
		if (base.hasNext()) {
			base.getNext()
					.setPrevious(link);
		}
		base.setNext(link);
		this.size++;
	}
	
	@Nullable
	protected Node<E> nodeAt(int index) {
		Node<E> current = this.head;
		// Follows next index times from head: index 2 moves from the first node to the second,
		// then to the third.
		while (index-- > 0) {
			current = current.getNext();
		}
		return current;
	}
	
	@Nullable
	protected Node<E> nodeOf(@Nonnull E object) {
		for (Node<E> current = this.head; current != null; current = current.getNext()) {
			// Scans from head and returns the first node whose data matches, so with duplicates
			// the earliest one is found.
			if (XCollections.areEqual(current.getData(), object)) {
				return current;
			}
		}
		return null;
	}
	
	protected void removeNode(@Nonnull Node<E> target,
	                          boolean notifyRemoval) {
		// Ends move before unlinking, so removing the only node leaves head and tail both null.
		if (target == this.head) {
			this.head = target.getNext();
		}
		if (target == this.tail) {
			this.tail = target.getPrevious();
		}
		// Joins target's neighbours to each other; target keeps its own links and data, which the
		// notification below still reads.
		if (target.hasNext()) {
			target.getNext()
					.setPrevious(target.getPrevious());
		}
		if (target.hasPrevious()) {
			target.getPrevious()
					.setNext(target.getNext());
		}
		this.size--;
		if (notifyRemoval) {
			this.elementRemoved(target.getData());
		}
	}
	
	protected void set(@Nonnull Node<E> node,
	                   @Nonnull E object) {
		// Keeps the old data so the removal notice names the replaced element before the new one
		// is reported as inserted.
		E replaced = node.getData();
		node.setData(object);
		
		this.elementRemoved(replaced);
		this.elementInserted(object);
	}
}
