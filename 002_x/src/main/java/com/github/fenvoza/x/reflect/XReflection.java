/*
 * Entry points that wrap an object or a Class in reflection helpers. ofPath loads the class by
 * name through Class.forName, which also initializes it, and reports a missing class or a linkage
 * failure as a ReflectionException.
 */
package com.github.fenvoza.x.reflect;

import javax.annotation.Nonnull;

public class XReflection {

  @Nonnull
  public static <E> ObjectReflection<E> of(@Nonnull E object) throws ReflectionException {
    return new ObjectReflection<>(object);
  }

  @Nonnull
  public static <E> ClassReflection<E> of(@Nonnull Class<E> cl) {
    return new ClassReflection<>(cl);
  }

  @Nonnull
  public static ClassReflection<?> ofPath(@Nonnull String className) throws ReflectionException {
    try {
      return of(Class.forName(className));
    } catch (ClassNotFoundException |
             LinkageError throwable) {
      throw new ReflectionException(throwable);
    }
  }
}
