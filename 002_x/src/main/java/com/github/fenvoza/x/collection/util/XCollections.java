package com.github.fenvoza.x.collection.util;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Utility class for operating with collections.
 */
public final class XCollections {

	private XCollections() {
	}

	/**
	 * Returns {@code true} when two object are equal, considering their {@code null}-ness if one might be
	 * {@code null}.
	 *
	 * @param object1 The first object.
	 * @param object2 The second object.
	 *
	 * @return {@code true} when they are equal; {@code false} otherwise.
	 */
	public static boolean areEqual(@Nullable final Object object1, @Nullable final Object object2) {
		// && binds tighter than ||, so equals is reached only when both are non-null. Two nulls
		// match through the identity test, and exactly one null gives false.
		return ((object1 == object2) || ((object1 == null) == (object2 == null)) && object1.equals(object2));
	}

	/**
	 * Returns {@code true} when the given {@code iterable} contains the given {@code object}; {@code false}
	 * otherwise.
	 *
	 * @param iterable The {@link Iterable}-instance.
	 * @param object   The {@code object}.
	 * @param <E>      The type of the elements within the {@link Iterable}.
	 *
	 * @return {@code true} when the given {@code iterable} contains the given {@code object}; {@code false}
	 * otherwise.
	 */
	public static <E> boolean contains(@Nonnull final Iterable<? extends E> iterable, @Nonnull final E object) {
		// Linear scan that stops at the first match, and null elements in the iterable are
		// compared without throwing.
		for (final E element : iterable) {
			if (areEqual(element, object)) {
				return true;
			}
		}
		return false;
	}
}
