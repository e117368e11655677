package com.github.fenvoza.x.collection.exception;

/**
 * Thrown when an index lies outside the bounds of a store. Unchecked, like the
 * {@link IndexOutOfBoundsException} it extends.
 */
public class StoreInvalidIndexException extends IndexOutOfBoundsException {
  public StoreInvalidIndexException(int index, int size) {
    // Builds a message such as "Index 5 is out of bounds for size 3", giving both the index and
    // the size.
    super("Index " + index + " is out of bounds for size " + size);
  }
}
