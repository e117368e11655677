/*
 * Defines a read-only, ordered element store. Implementers supply size, indexed get and an
 * XStoreIterator that can skip ahead and report an index, and every default method is built on
 * those three. Lookups, counts, sums and predicate checks walk the iterator once from the start,
 * while last, lastIndexOf and random go through size and get. Methods that return an XView, such
 * as select, map and sorted, copy elements into a new list or array at call time and wrap it. The
 * Exceptional variants run the same loops but let a checked exception, chosen by a type parameter,
 * escape from the callback.
 */
package com.github.fenvoza.x.collection.store;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.collection.exception.StoreInvalidIndexException;
import com.github.fenvoza.x.collection.interop.StoreAsCollection;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.util.XCollections;
import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.lang.function.ExceptionalBiConsumer;
import com.github.fenvoza.x.lang.function.ExceptionalConsumer;
import com.github.fenvoza.x.lang.function.ExceptionalFunction;
import com.github.fenvoza.x.math.random.XRandom;
import com.github.fenvoza.x.sort.SortMethod;
import com.github.fenvoza.x.sort.SortOrder;
import com.github.fenvoza.x.util.comparator.DefaultComparator;
import com.github.fenvoza.x.worker.ArrayWorker;

import java.util.Collection;
import java.util.Comparator;
import java.util.Random;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface XStore<E>
    extends Iterable<E> {
  /**
   * Returned by the one-argument indexOf and lastIndexOf when nothing matches; the two-argument
   * forms let the caller pick another marker.
   */
  int INDEX_NOT_FOUND = -1;

  // region Element Access
  @Nullable
  default E after(@Nonnull E object) {
    XStoreIterator<E> iterator = iterator();

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext()) {
      E element = iterator.next();
      // hasNext is checked before the extra next(), so a match on the final element does not read
      // past the end; the loop then ends and null is returned. For [a, b, a], after(a) returns b.
      if (XCollections.areEqual(object, element) && iterator.hasNext()) {
        return iterator.next();
      }
    }

    return null;
  }

  /**
   * Stops at the first failing element; an empty store yields true.
   */
  default boolean all(@Nonnull Predicate<E> predicate) {
    for (E object : this) {
      if (!predicate.test(object)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Stops at the first passing element; an empty store yields false.
   */
  default boolean any(@Nonnull Predicate<E> predicate) {
    for (E object : this) {
      if (predicate.test(object)) {
        return true;
      }
    }

    return false;
  }

  @Nonnull
  default Collection<E> asCollection() {
    // Hands this store to StoreAsCollection so it can be passed where a java.util.Collection is
    // expected.
    return new StoreAsCollection<>(this);
  }

  @Nullable
  default E before(@Nonnull E object) {
    XStoreIterator<E> iterator = iterator();
    E             last     = null;

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext()) {
      E element = iterator.next();
      // A match only counts once a predecessor has been recorded. For [a, b, a], the first a sets
      // last to a, then b replaces it, and the second a matches and returns b. For [a, b],
      // before(a) returns null because the only match comes first.
      if (XCollections.areEqual(object, element) && last != null) {
        return last;
      }
      else {
        last = element;
      }
    }

    return null;
  }

  default boolean contains(@Nonnull E object) {
    for (E element : this) {
      if (XCollections.areEqual(element, object)) {
        return true;
      }
    }

    return false;
  }

  default boolean containsAll(@Nonnull Iterable<? extends E> iterable) {
    // Each contains call is a full scan of this store, so the cost grows with both sizes; an empty
    // iterable gives true.
    for (E object : iterable) {
      if (!contains(object)) {
        return false;
      }
    }

    return true;
  }

  default boolean containsAny(@Nonnull Iterable<? extends E> iterable) {
    // An empty iterable gives false.
    for (E object : iterable) {
      if (contains(object)) {
        return true;
      }
    }

    return false;
  }
  // endregion

  // region Query
  default boolean contentEquals(@Nonnull XStore<? extends E> store) {
    // Sizes are compared first, so stores of different length fail without iterating; otherwise
    // elements are compared pairwise in iteration order.
    return size() == store.size() && contentEquals(store, XCollections::areEqual);
  }

  default <F> boolean contentEquals(@Nonnull XStore<? extends F> store,
                                    @Nonnull BiFunction<E, F, Boolean> comparator) {
    if (size() != store.size()) {
      return false;
    }

    XStoreIterator<E>   iterator      = iterator();
    XStoreIterator<? extends F> storeIterator = store.iterator();

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext() && storeIterator.hasNext()) {
      if (!comparator.apply(iterator.next(), storeIterator.next())) {
        return false;
      }
    }

    return true;
  }

  default int count(@Nonnull E object) {
    // Reuses the predicate form with equality through XCollections.areEqual.
    return count(element -> XCollections.areEqual(element, object));
  }

  default int count(@Nonnull Predicate<E> predicate) {
    int count = 0;

    for (E object : this) {
      if (predicate.test(object)) {
        count++;
      }
    }

    return count;
  }

  @Nullable
  default E first() {
    // The emptiness guard makes an empty store return null instead of calling get(0).
    return !isEmpty() ? get(0) : null;
  }

  @Nullable
  default E firstOr(@Nullable E defaultObject) {
    E first = first();
    // Falls back to defaultObject when the store is empty or first() yields null.
    return first != null ? first : defaultObject;
  }
  // endregion

  // region Iteration
  default <F extends Throwable> void forEachExceptional(@Nonnull ExceptionalConsumer<? super E, F> consumer)
      throws F {
    // A throw of F from the consumer ends the loop and propagates; elements already visited have
    // been processed.
    for (E object : this) {
      consumer.accept(object);
    }
  }

  default void forEachIndexed(@Nonnull BiConsumer<E, Integer> consumer) {
    // The index counts from 0 in iteration order and is boxed for each call.
    int i = 0;
    for (E object : this) {
      consumer.accept(object, i++);
    }
  }

  default <F extends Throwable> void forEachIndexedExceptional(@Nonnull ExceptionalBiConsumer<? super E,
      Integer, F> consumer) throws F {
    int i = 0;
    for (E object : this) {
      consumer.accept(object, i++);
    }
  }
  // endregion

  // region Query
  @Nonnull
  E get(int index)
      throws StoreInvalidIndexException;

  default int indexOf(@Nonnull E object) {
    return indexOf(object, INDEX_NOT_FOUND);
  }

  default int indexOf(@Nonnull E object, int indexNotFound) {
    XStoreIterator<E> iterator = iterator();

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext()) {
      E element = iterator.next();
      if (XCollections.areEqual(element, object)) {
        // The scan stops at the first match, and the result is whatever iterator.index() reports
        // right after next() returned that element.
        return iterator.index();
      }
    }

    return indexNotFound;
  }
  // endregion

  // region State
  default boolean isEmpty() {
    return size() == 0;
  }
  // endregion

  // region Iteration
  @Override
  @Nonnull
  XStoreIterator<E> iterator();
  // endregion

  // region Element Access
  @Nullable
  default E last() {
    // The guard keeps get(size() - 1) from being called with -1 on an empty store.
    return !isEmpty() ? get(size() - 1) : null;
  }
  // endregion

  // region Query
  default int lastIndexOf(@Nonnull E object) {
    return lastIndexOf(object, INDEX_NOT_FOUND);
  }

  default int lastIndexOf(@Nonnull E object, int indexNotFound) {
    // Scans forward by index over the whole store and overwrites on each match, so for [a, b, a]
    // lastIndexOf(a) ends as 2. size() is re-read on every pass.
    int index = indexNotFound;

    for (int i = 0; i < size(); i++) {
      if (XCollections.areEqual(get(i), object)) {
        index = i;
      }
    }

    return index;
  }
  // endregion

  // region Element Access
  @Nullable
  default E lastOr(@Nullable E defaultObject) {
    E last = last();
    return last != null ? last : defaultObject;
  }
  // endregion

  // region Query
  @Nonnull
  default <F> XView<F> map(@Nonnull Function<E, F> function) {
    // Results are collected eagerly into a separate XArrayList in iteration order, so later
    // changes to this store do not show in the returned view.
    XList<F> list = new XArrayList<>();
    forEach(object -> list.add(function.apply(object)));
    return new XBasicView<>(list);
  }

  @Nonnull
  default <F, G extends Throwable> XView<F> mapExceptional(@Nonnull ExceptionalFunction<E, F,
      G> function) throws G {
    XList<F> list = new XArrayList<>();
    // If function throws, the mapping stops and the exception propagates as G, and no view is
    // returned.
    forEachExceptional(object -> list.add(function.apply(object)));
    return new XBasicView<>(list);
  }

  @Nonnull
  default <F> XView<F> mapIterable(@Nonnull Function<E, Iterable<F>> function) {
    XList<F> list = new XArrayList<>();
    // Flattens the results: each returned iterable is appended whole, so elements mapping to [1,
    // 2] and [3] give [1, 2, 3].
    forEach(object -> list.addAll(function.apply(object)));
    return new XBasicView<>(list);
  }

  @Nonnull
  default <F, G extends Throwable> XView<F> mapIterableExceptional(@Nonnull ExceptionalFunction<E,
      Iterable<F>, G> function) throws G {
    XList<F> list = new XArrayList<>();
    forEachExceptional(object -> list.addAll(function.apply(object)));
    return new XBasicView<>(list);
  }

  @Nullable
  default <F extends Comparable<F>> F max(@Nonnull Function<E, F> function) {
    F maxValue = null;

    for (E object : this) {
      F value = function.apply(object);
      // null means no value yet, so an empty store returns null. Only a strictly greater value
      // replaces the current one, so for 3, 5, 5 the first 5 is kept.
      if (maxValue == null || value.compareTo(maxValue) > 0) {
        maxValue = value;
      }
    }

    return maxValue;
  }

  @Nullable
  default <F extends Comparable<F>> F min(@Nonnull Function<E, F> function) {
    F minValue = null;

    for (E object : this) {
      F value = function.apply(object);
      // Mirrors max: an empty store returns null, and among equal smallest values the first one
      // found is kept.
      if (minValue == null || value.compareTo(minValue) < 0) {
        minValue = value;
      }
    }

    return minValue;
  }
  // endregion

  // region Instantiation
  @Nonnull
  default XStore<E> newInstance() {
    XStore store;

    try {
      // Reflectively creates another object of this runtime class through its no-arg constructor.
      // No elements are copied, and reflection failures become IllegalStateException naming the
      // class.
      store = getClass().newInstance();
    }
    catch (IllegalAccessException | InstantiationException e) {
      throw new IllegalStateException("Could not create new instance of " + getClass());
    }

    return store;
  }
  // endregion

  // region Stream
  @Nonnull
  default Stream<E> parallelStream() {
    // Same spliterator as stream(), but with the parallel flag set.
    return StreamSupport.stream(spliterator(), true);
  }
  // endregion

  // region Element Access
  @Nullable
  default E random() {
    // Uses the shared XRandom.INSTANCE as the source.
    return random(XRandom.INSTANCE);
  }

  @Nullable
  default E random(Random random) {
    // The emptiness check is needed because Random.nextInt(0) throws IllegalArgumentException;
    // otherwise the index is uniform in [0, size).
    return !isEmpty() ? get(random.nextInt(size())) : null;
  }
  // endregion

  // region Query
  @Nonnull
  default XView<E> select(@Nonnull Predicate<E> predicate) {
    // Keeps matching elements in their original order.
    XList<E> list = new XArrayList<>();

    for (E object : this) {
      if (predicate.test(object)) {
        list.add(object);
      }
    }

    return new XBasicView<>(list);
  }

  @Nullable
  default E selectFirst(@Nonnull Predicate<E> predicate) {
    // Returns the first match and stops; null if none.
    for (E object : this) {
      if (predicate.test(object)) {
        return object;
      }
    }

    return null;
  }

  @Nullable
  default E selectLast(@Nonnull Predicate<E> predicate) {
    // Walks the whole store and keeps the latest match; null if none.
    E result = null;

    for (E object : this) {
      if (predicate.test(object)) {
        result = object;
      }
    }

    return result;
  }

  @Nonnull
  default XView<E> selectNot(@Nonnull Predicate<E> predicate) {
    // The complement of select, also order-preserving.
    XList<E> list = new XArrayList<>();

    for (E object : this) {
      if (!predicate.test(object)) {
        list.add(object);
      }
    }

    return new XBasicView<>(list);
  }

  @Nonnull
  default <F extends E> XView<F> selectType(@Nonnull Class<F> type) {
    XList<F> list = new XArrayList<>();

    for (E object : this) {
      // Tests the runtime class, so subclasses and implementers of type also match; the unchecked
      // cast is guarded by this test.
      if (type.isAssignableFrom(object.getClass())) {
        list.add((F) object);
      }
    }

    return new XBasicView<>(list);
  }
  // endregion

  // region Length
  int size();
  // endregion

  // region Sort
  @Nonnull
  default XView<E> sorted() {
    // The overload chain resolves to MERGE_SORT with a DefaultComparator in ASCENDING order.
    return sorted(SortOrder.ASCENDING);
  }

  @Nonnull
  default XView<E> sorted(@Nullable Comparator<E> comparator) {
    return sorted(comparator, SortOrder.ASCENDING);
  }

  @Nonnull
  default XView<E> sorted(@Nullable Comparator<E> comparator, @Nonnull SortOrder order) {
    return sorted(SortMethod.MERGE_SORT, comparator, order);
  }

  @Nonnull
  default XView<E> sorted(@Nonnull SortMethod method) {
    return sorted(method, SortOrder.ASCENDING);
  }

  @Nonnull
  default XView<E> sorted(@Nonnull SortMethod method, @Nullable Comparator<E> comparator) {
    return sorted(method, comparator, SortOrder.ASCENDING);
  }

  @Nonnull
  default XView<E> sorted(@Nonnull SortMethod method, @Nonnull SortOrder order) {
    return sorted(method, new DefaultComparator(), order);
  }

  @Nonnull
  default XView<E> sorted(@Nonnull SortMethod method, @Nullable Comparator<E> comparator,
                          @Nonnull SortOrder order) {
    // noinspection unchecked
    E[] array = toArray();
    // Sorting works on the array copy made by toArray(), so the store's own order is untouched;
    // the returned XArrayView wraps that sorted array.
    method.sort(array, comparator, order);
    return new XArrayView<>(array);
  }

  @Nonnull
  default XView<E> sorted(@Nonnull SortOrder order) {
    return sorted(new DefaultComparator(), order);
  }
  // endregion

  // region Iteration
  @Override
  @Nonnull
  default Spliterator<E> spliterator() {
    // Spliterators.spliterator reports size() as an exact size, so streams rely on size() matching
    // the number of elements the iterator yields.
    return Spliterators.spliterator(iterator(), size(), Spliterator.ORDERED);
  }
  // endregion

  // region Stream
  @Nonnull
  default Stream<E> stream() {
    return StreamSupport.stream(spliterator(), false);
  }
  // endregion

  // region Query
  default double sumDouble(@Nonnull Function<E, Number> function) {
    double sum = 0;

    for (E object : this) {
      // Each Number is widened through doubleValue before adding.
      sum += function.apply(object).doubleValue();
    }

    return sum;
  }

  default int sumInt(@Nonnull Function<E, Number> function) {
    int sum = 0;

    for (E object : this) {
      // intValue truncates each value before adding, so 1.5 and 2.5 give 3 here but 4.0 from
      // sumDouble; the int total wraps on overflow.
      sum += function.apply(object).intValue();
    }

    return sum;
  }

  default long sumLong(@Nonnull Function<E, Number> function) {
    long sum = 0;

    for (E object : this) {
      // Also truncates each value through longValue, but accumulates in a long, so it overflows
      // later than sumInt.
      sum += function.apply(object).longValue();
    }

    return sum;
  }

  @Nonnull
  default E[] toArray(@Nonnull E... array) {
    // Copies every element; called with no arguments, the varargs array has length zero, so a new
    // array is allocated when the store is not empty.
    return toArray(0, size(), array);
  }

  @Nonnull
  default E[] toArray(int offset, @Nonnull E... array) {
    // The length is everything after offset: with size 5 and offset 2, elements 2 to 4 land in
    // slots 0 to 2.
    return toArray(offset, size() - offset, array);
  }

  /**
   * The supplied array is reused when it holds at least length slots; otherwise a new array of its
   * component type, sized to length, comes from ArrayWorker.
   */
  @Nonnull
  default E[] toArray(int offset, int length, @Nonnull E... array) {
    // noinspection unchecked
    E[] result = array.length >= length
                   ? array
                   : (E[]) ArrayWorker.genericArrayByType(array.getClass()
                                                               .getComponentType(), length);

    XStoreIterator<E> iterator = iterator();
    int           i        = 0;

    // Skipping first makes copying start at element offset. The loop stops at length or at the end
    // of the store, so slots in a reused array beyond the copied ones keep their old contents.
    iterator.skip(offset);

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext() && i < length) {
      result[i++] = iterator.next();
    }

    return result;
  }

  @Nonnull
  default <F extends Collection<E>> F toCollection(@Nonnull Class<F> type) {
    F collection;

    try {
      // Requires an accessible no-arg constructor. Elements are added in iteration order, so a Set
      // type applies its own duplicate rules.
      collection = type.newInstance();
      for (E object : this) {
        collection.add(object);
      }
    }
    catch (IllegalAccessException | InstantiationException e) {
      // Reflection failures surface as IllegalArgumentException naming the requested type.
      throw new IllegalArgumentException("Could not call default constructor of " + type.getName());
    }

    return collection;
  }

  @Nonnull
  default String toString(char separator) {
    // Turns the char into a one-character String and delegates.
    return toString(String.valueOf(separator));
  }

  @Nonnull
  default String toString(@Nullable String separator) {
    // All joining is delegated to TextBuilder with the given separator.
    return new TextBuilder().setSeparator(separator)
                            .append(this)
                            .toString();
  }
  // endregion

  // region Control Flow
  default void where(@Nonnull Predicate<E> predicate, @Nonnull Consumer<E> consumer) {
    // Filters and acts in one pass, in iteration order.
    for (E object : this) {
      if (predicate.test(object)) {
        consumer.accept(object);
      }
    }
  }

  default <F extends Throwable> void whereExceptional(@Nonnull Predicate<E> predicate, @Nonnull
      ExceptionalConsumer<E, F> consumer) throws F {
    // A throw of F from the consumer stops the pass and propagates.
    for (E object : this) {
      if (predicate.test(object)) {
        consumer.accept(object);
      }
    }
  }

  /**
   * Passes the elements from startIndex up to endIndex - 1. For example, (2, 5) passes indices 2
   * to 4. If endIndex <= startIndex, nothing is passed.
   */
  default void within(int startIndex, int endIndex, @Nonnull Consumer<E> consumer) {
    XStoreIterator<E> iterator = iterator();
    int           i        = startIndex;

    // i starts at startIndex and its post-increment counts the elements passed; hasNext ends the
    // loop early when endIndex lies past the end of the store.
    iterator.skip(startIndex);

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext() && i++ < endIndex) {
      consumer.accept(iterator.next());
    }
  }

  /**
   * Same range as within: the elements from startIndex up to endIndex - 1.
   */
  default <F extends Throwable> void withinExceptional(int startIndex, int endIndex,
                                                       @Nonnull ExceptionalConsumer<E, F> consumer) throws F {
    XStoreIterator<E> iterator = iterator();
    int           i        = startIndex;

    // Same skip-then-count scheme as within, so a throw from the consumer leaves the earlier
    // elements in the range already processed.
    iterator.skip(startIndex);

    // noinspection WhileLoopReplaceableByForEach
    while (iterator.hasNext() && i++ < endIndex) {
      consumer.accept(iterator.next());
    }
  }
  // endregion
}
