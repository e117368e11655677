/*
 * Stores key-value entries as an ordered list of Pair objects, so each lookup is a linear scan
 * that compares the left (key) or right (value) of every pair with areEqual. Forward searches stop
 * at the earliest match, while the lastIndexOf methods walk backward from the end using the list
 * iterator. get, getOrSet and assertType all go through getKeyEntry; getOrSet and set fall back to
 * add when no key matches. Removal and in-place replacement go through the iterator, and getAll
 * and the type selections copy matches into a new XArrayList handed to XBasicView.
 */
package com.github.fenvoza.x.collection.map;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.XListIterator;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.map.impl.XKeyView;
import com.github.fenvoza.x.collection.map.impl.XValueView;
import com.github.fenvoza.x.collection.tuple.Pair;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;

import java.util.function.Predicate;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.github.fenvoza.x.collection.util.XCollections.areEqual;

/**
 * Represents a utility collection that can be used to represent keys and their values
 *
 * @param <E>
 *         key type
 * @param <F>
 *         value type
 */
public interface XMap<E, F> extends XList<Pair<E, F>> {
  default boolean add(
      @Nonnull E key,
      @Nonnull F value) {
    return add(new Pair<>(key, value));
  }
  
  /**
   * Reads the arguments as alternating key, value items, so ("a", 1, "b", 2) adds two entries. The
   * casts are unchecked because of erasure, so a wrong type surfaces only when the value is used.
   * An odd count throws ArrayIndexOutOfBoundsException on the last key, after the earlier pairs
   * were already added.
   */
  default void addObjects(
      @Nonnull Object... objects) {
    for (int index = 0; index < objects.length; index += 2) {
      E key = (E) objects[index];
      F value = (F) objects[index + 1];
      this.add(key, value);
    }
  }
  
  /**
   * Checks only the first entry with this key and returns false when there is none. The value's
   * runtime class is tested, so a subclass of check also passes.
   */
  default boolean assertType(
      @Nonnull E key,
      @Nonnull Class<? extends F> check) {
    Pair<E, F> entry = this.getKeyEntry(key);
    return entry != null && check.isAssignableFrom(entry.getRight().getClass());
  }
  
  /**
   * An empty argument list returns true, because no key can fail the check.
   */
  default boolean containsAllKeys(
      @Nonnull E... array) {
    for (E check : array) {
      if (!this.containsKey(check)) {
        return false;
      }
    }
    
    return true;
  }
  
  default boolean containsAllValues(
      @Nonnull F... array) {
    for (F check : array) {
      if (!this.containsValue(check)) {
        return false;
      }
    }
    
    return true;
  }
  
  /**
   * An empty argument list returns false, because no key can match.
   */
  default boolean containsAnyKey(
      @Nonnull E... array) {
    for (E check : array) {
      if (this.containsKey(check)) {
        return true;
      }
    }
    
    return false;
  }
  
  default boolean containsAnyValue(
      @Nonnull F... array) {
    for (F check : array) {
      if (this.containsValue(check)) {
        return true;
      }
    }
    
    return false;
  }
  
  default boolean containsKey(
      @Nonnull E key) {
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getLeft(), key)) {
        return true;
      }
    }
    
    return false;
  }
  
  default boolean containsValue(
      @Nonnull F value) {
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getRight(), value)) {
        return true;
      }
    }
    
    return false;
  }
  
  @Nullable
  default F get(
      @Nonnull E key) {
    Pair<E, F> entry = this.getKeyEntry(key);
    
    if (entry != null) {
      return entry.getRight();
    }
    
    return null;
  }
  
  /**
   * The default is used whenever get yields null, which happens both when no entry matches and
   * when the matching entry holds null.
   */
  @Nullable
  default F get(
      @Nonnull E key,
      @Nullable F defaultValue) {
    F value = this.get(key);
    return value != null ? value : defaultValue;
  }
  
  /**
   * Collects the value of every entry with this key in list order, so keys [a, b, a] with values
   * [1, 2, 3] give [1, 3] for a.
   */
  @Nonnull
  default XView<F> getAll(
      @Nonnull E key) {
    XList<F> list = new XArrayList<>();
    
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getLeft(), key)) {
        list.add(entry.getRight());
      }
    }
    
    return new XBasicView<>(list);
  }
  
  /**
   * Returns the key of the first entry whose value matches, so a value shared by several keys
   * gives the earliest key.
   */
  @Nullable
  default E getKey(
      @Nonnull F value) {
    Pair<E, F> entry = this.getValueEntry(value);
    
    if (entry != null) {
      return entry.getLeft();
    }
    
    return null;
  }
  
  @Nullable
  default Pair<E, F> getKeyEntry(
      @Nonnull E key) {
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getLeft(), key)) {
        return entry;
      }
    }
    
    return null;
  }
  
  /**
   * An existing value is returned without being replaced. Otherwise defaultValue is appended
   * through add and then returned.
   */
  @Nonnull
  default F getOrSet(
      @Nonnull E key,
      @Nonnull F defaultValue) {
    Pair<E, F> entry = this.getKeyEntry(key);
    
    if (entry != null) {
      return entry.getRight();
    }
    
    this.add(key, defaultValue);
    return defaultValue;
  }
  
  @Nullable
  default Pair<E, F> getValueEntry(
      @Nonnull F value) {
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getRight(), value)) {
        return entry;
      }
    }
    
    return null;
  }
  
  /**
   * The counter follows the forward iteration, so keys [a, b, a] give 0 for a and -1 for a missing
   * key.
   */
  default int indexOfKey(
      @Nonnull E key) {
    int index = 0;
    
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getLeft(), key)) {
        return index;
      }
      
      index++;
    }
    
    return -1;
  }
  
  default int indexOfValue(
      @Nonnull F value) {
    int index = 0;
    
    for (Pair<E, F> entry : this) {
      if (areEqual(entry.getRight(), value)) {
        return index;
      }
      
      index++;
    }
    
    return -1;
  }
  
  @Nonnull
  default XKeyView<E> keys() {
    return new XKeyView<>(this);
  }
  
  /**
   * Starts at size() - 1 and decrements once per previous(), so the index always names the pair
   * just returned. This relies on toEnd placing the cursor after the last entry. For keys [a, b,
   * a], a gives 2.
   */
  default int lastIndexOfKey(
      @Nonnull E key) {
    int index = this.size() - 1;
    XListIterator<Pair<E, F>> iterator = this.iterator();
    iterator.toEnd();
    
    while (iterator.hasPrevious()) {
      Pair<E, F> pair = iterator.previous();
      
      if (areEqual(pair.getLeft(), key)) {
        return index;
      }
      
      index--;
    }
    
    return -1;
  }
  
  default int lastIndexOfValue(
      @Nonnull F value) {
    int index = this.size() - 1;
    XListIterator<Pair<E, F>> iterator = this.iterator();
    iterator.toEnd();
    
    while (iterator.hasPrevious()) {
      Pair<E, F> pair = iterator.previous();
      
      if (areEqual(pair.getRight(), value)) {
        return index;
      }
      
      index--;
    }
    
    return -1;
  }
  
  /**
   * Narrows XList's newInstance to XMap with a cast, so callers get map methods on the copy.
   */
  @Override
  @Nonnull
  default XMap<E, F> newInstance() {
    return (XMap<E, F>) XList.super.newInstance();
  }
  
  /**
   * Removes only the first matching entry through the iterator, so later entries with the same key
   * stay.
   */
  default boolean removeKey(
      @Nonnull E key) {
    XListIterator<Pair<E, F>> iterator = this.iterator();
    
    while (iterator.hasNext()) {
      Pair<E, F> entry = iterator.next();
      
      if (areEqual(entry.getLeft(), key)) {
        iterator.remove();
        return true;
      }
    }
    
    return false;
  }
  
  default boolean removeValue(
      @Nonnull F value) {
    XListIterator<Pair<E, F>> iterator = this.iterator();
    
    while (iterator.hasNext()) {
      Pair<E, F> entry = iterator.next();
      
      if (areEqual(entry.getRight(), value)) {
        iterator.remove();
        return true;
      }
    }
    
    return false;
  }
  
  /**
   * Tests the key's runtime class and casts the stored pair itself rather than building a new one.
   * Keys of subtypes of type are included.
   */
  @Nonnull
  default <G extends E> XView<Pair<G, F>> selectKeyType(
      @Nonnull Class<G> type) {
    XList<Pair<G, F>> map = new XArrayList<>();
    
    for (Pair<E, F> object : this) {
      if (type.isAssignableFrom(object.getLeft().getClass())) {
        map.add((Pair<G, F>) object);
      }
    }
    
    return new XBasicView<>(map);
  }
  
  @Nonnull
  default <G extends F> XView<Pair<E, G>> selectValueType(
      @Nonnull Class<G> type) {
    XList<Pair<E, G>> map = new XArrayList<>();
    
    for (Pair<E, F> object : this) {
      if (type.isAssignableFrom(object.getRight().getClass())) {
        map.add((Pair<E, G>) object);
      }
    }
    
    return new XBasicView<>(map);
  }
  
  /**
   * Replaces only the first matching entry with a new Pair built from the given key. If no entry
   * matches, it appends one and returns add's result.
   */
  default boolean set(
      @Nonnull E key,
      @Nonnull F value) {
    XListIterator<Pair<E, F>> iterator = this.iterator();
    
    while (iterator.hasNext()) {
      Pair<E, F> entry = iterator.next();
      
      if (areEqual(entry.getLeft(), key)) {
        iterator.set(new Pair<>(key, value));
        return true;
      }
    }
    
    return this.add(key, value);
  }
  
  /**
   * Every entry accepted by the predicate keeps its key and gets the new value. If two of three
   * entries match, both are replaced and 2 is returned.
   */
  default int setWhere(
      @Nonnull Predicate<Pair<E, F>> predicate,
      @Nonnull F value) {
    XListIterator<Pair<E, F>> iterator = this.iterator();
    int modifications = 0;
    
    while (iterator.hasNext()) {
      Pair<E, F> entry = iterator.next();
      
      if (predicate.test(entry)) {
        iterator.set(new Pair<>(entry.getLeft(), value));
        modifications++;
      }
    }
    
    return modifications;
  }
  
  /**
   * Passes this map to XValueView, the counterpart of keys().
   */
  @Nonnull
  default XValueView<F> values() {
    return new XValueView<>(this);
  }
}
