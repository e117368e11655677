package com.github.fenvoza.x.reflect;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reflection helper for an object: the operations of {@link ClassReflection} on the object's
 * class, with fields read and written and methods invoked on the object itself.
 */
public class ObjectReflection<E> extends ClassReflection<E> {

  private final E object;

  @SuppressWarnings("unchecked")
  public ObjectReflection(@Nonnull E object) throws ReflectionException {
    // The runtime class of the object is used, so members declared by a subclass are found.
    super((Class<E>) classOf(object));
    this.object = object;
  }

  @Nullable
  @Override
  protected Object getInstance() {
    // Fields and methods are read, written and invoked on this object.
    return object;
  }

  private static Class<?> classOf(Object object) {
    // Runs before the superclass constructor, so null is rejected before getClass is called.
    if (object == null) {
      throw new ReflectionException("Cannot reflect on null");
    }

    return object.getClass();
  }
}
