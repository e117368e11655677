package com.github.fenvoza.x.worker;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.annotation.Nonnull;

/**
 * Copies, creates and walks arrays.
 */
public class ArrayWorker {
  /**
   * True when every element matches, so always true for an empty array.
   */
  public static <T> boolean all(@Nonnull final T[] array, @Nonnull final Predicate<? super T> predicate) {
    for (T element : array) {
      if (!predicate.test(element)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Same arguments as {@link System#arraycopy(Object, int, Object, int, int)}.
   */
  public static void copy(@Nonnull final byte[] source, final int sourceIndex, @Nonnull final byte[] target,
                          final int targetIndex, final int length) {
    // This throws exactly as System.arraycopy does for null arrays or ranges out of bounds.
    System.arraycopy(source, sourceIndex, target, targetIndex, length);
  }

  /**
   * A new array of newLength, cut or padded with zeros.
   */
  @Nonnull
  public static byte[] copyOf(@Nonnull final byte[] array, final int newLength) {
    return Arrays.copyOf(array, newLength);
  }

  /**
   * A new array of newLength, cut or padded with zero characters.
   */
  @Nonnull
  public static char[] copyOf(@Nonnull final char[] array, final int newLength) {
    return Arrays.copyOf(array, newLength);
  }

  /**
   * A new array whose runtime component type is componentType, so it may be cast to that type's
   * array.
   */
  @Nonnull
  @SuppressWarnings("unchecked")
  public static <T> T[] genericArrayByType(@Nonnull final Class<T> componentType, final int length) {
    // A primitive componentType makes the unchecked cast fail at runtime.
    return (T[]) Array.newInstance(componentType, length);
  }

  /**
   * Replaces every element, in place, with the function's result for it.
   */
  public static <T> void process(@Nonnull final T[] array, @Nonnull final Function<? super T, ? extends T> function) {
    for (int i = 0; i < array.length; i++) {
      // Each result is stored before the next element is read.
      array[i] = function.apply(array[i]);
    }
  }

  /**
   * A copy of the elements from start (inclusive) to end (exclusive).
   *
   * @throws IndexOutOfBoundsException If the range does not lie within the array.
   */
  @Nonnull
  public static char[] subArray(@Nonnull final char[] array, final int start, final int end) {
    // start equal to end is allowed and gives an empty array.
    if (start < 0 || end > array.length || start > end) {
      throw new IndexOutOfBoundsException("Range " + start + " to " + end + " outside of length " + array.length);
    }
    return Arrays.copyOfRange(array, start, end);
  }
}
