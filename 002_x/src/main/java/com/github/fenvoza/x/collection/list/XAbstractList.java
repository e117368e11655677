package com.github.fenvoza.x.collection.list;

import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;
import com.github.fenvoza.x.collection.store.XAbstractStore;
import com.github.fenvoza.x.collection.util.BatchChangeResult;

import java.util.Arrays;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Holds the element rules, bounds checks and change notifications of a list; subclasses only
 * implement the do* hooks, which touch the storage and notify nobody.
 * <p>
 * Subclasses listen to changes by overriding {@link #elementInserted(Object)} and
 * {@link #elementRemoved(Object)}.
 *
 * @param <E> The type of the elements.
 */
public abstract class XAbstractList<E> extends XAbstractStore<E> implements XList<E> {
	
	@Override
	public boolean add(@Nonnull E object) {
		// The element is checked before the storage is touched, and the hook runs only after doAdd
		// reported success.
		if (!this.canInsert(object) || !this.doAdd(object)) {
			return false;
		}
		this.elementInserted(object);
		return true;
	}
	
	@SuppressWarnings("unchecked")
	@Nonnull
	@Override
	public BatchChangeResult addAll(@Nonnull E... objects) {
		return this.addAll(Arrays.asList(objects));
	}
	
	@Nonnull
	@Override
	public BatchChangeResult addAll(@Nonnull Iterable<? extends E> objects) {
		int affected = 0;
		int total = 0;
		// A refused element does not stop the loop; e.g. [a, null, b] gives 2 affected out of 3 in
		// total.
		for (E object : objects) {
			total++;
			if (this.add(object)) {
				affected++;
			}
		}
		return BatchChangeResult.of(affected, total);
	}
	
	/**
	 * Null is the only element a list refuses.
	 */
	public boolean canInsert(@Nullable E object) {
		return object != null;
	}
	
	/**
	 * Null is refused, so remove(null) returns false without searching.
	 */
	public boolean canRemove(@Nullable E object) {
		return object != null;
	}
	
	@Override
	public void clear() {
		this.doClear();
	}
	
	@Override
	public boolean insert(int index, @Nonnull E object) throws StoreInvalidIndexException {
		// The bound includes size() so insert can append; it is checked before canInsert, so a bad
		// index throws even for a null element.
		this.checkIteratorBounds(index);
		if (!this.canInsert(object) || !this.doInsert(index, object)) {
			return false;
		}
		this.elementInserted(object);
		return true;
	}
	
	@Override
	public boolean remove(@Nonnull E object) {
		if (!this.canRemove(object) || !this.doRemove(object)) {
			return false;
		}
		this.elementRemoved(object);
		return true;
	}
	
	@Override
	public boolean removeAt(int index) throws StoreInvalidIndexException {
		// Read first: this checks the index and keeps the element for elementRemoved, since it can
		// no longer be fetched after doRemoveAt.
		E object = this.get(index);
		if (!this.canRemove(object) || !this.doRemoveAt(index)) {
			return false;
		}
		this.elementRemoved(object);
		return true;
	}
	
	@Override
	public boolean set(int index, @Nonnull E object) throws StoreInvalidIndexException {
		// Fetched before doSet overwrites it; an index out of bounds throws here, before anything
		// changes.
		E replaced = this.get(index);
		if (!this.canInsert(object) || !this.doSet(index, object)) {
			return false;
		}
		// Reported like a replacement through an iterator: removal of the old value, then insertion
		// of the new one.
		this.elementRemoved(replaced);
		this.elementInserted(object);
		return true;
	}
	
	/**
	 * Checks a position between elements: 0 to size() inclusive.
	 */
	protected void checkIteratorBounds(int index) throws StoreInvalidIndexException {
		// Unlike get, index == size() is accepted; for size 3 the valid positions are 0 to 3.
		if (index < 0 || index > this.size()) {
			throw new StoreInvalidIndexException(index, this.size());
		}
	}
	
	protected abstract boolean doAdd(@Nonnull E object);
	
	protected abstract void doClear();
	
	protected abstract boolean doInsert(int index, @Nonnull E object);
	
	protected abstract boolean doRemove(@Nonnull E object);
	
	protected abstract boolean doRemoveAt(int index);
	
	protected abstract boolean doSet(int index, @Nonnull E object);
	
	/**
	 * Called after an element was added, inserted or set; does nothing here.
	 */
	protected void elementInserted(@Nonnull E object) {
	}
	
	/**
	 * Called after an element was removed or replaced; does nothing here.
	 */
	protected void elementRemoved(@Nonnull E object) {
	}
}
