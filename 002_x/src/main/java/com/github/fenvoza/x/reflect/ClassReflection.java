package com.github.fenvoza.x.reflect;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reflection helper for a class: creates instances, reads and writes static fields and invokes
 * static methods, each member matched by name and argument types.
 */
public class ClassReflection<E> {

  private final Class<E> type;

  public ClassReflection(@Nonnull Class<E> type) {
    this.type = type;
  }

  /**
   * Creates an instance with the first constructor that accepts the arguments.
   */
  @Nonnull
  public E newInstance(@Nonnull Object ... args) throws ReflectionException {
    try {
      // Argument types are taken from the argument instances; type.cast checks the result against
      // E.
      return type.cast(access(ReflectionBridge.matchConstructor(type, ReflectionBridge.instancesToTypes(args))).newInstance(args));
    } catch (InstantiationException |
             IllegalAccessException |
             InvocationTargetException exception) {
      // For an InvocationTargetException, the exception the constructor itself threw becomes the
      // cause.
      throw new ReflectionException("Could not create instance of " + type.getSimpleName() + " class", unwrap(exception));
    }
  }

  /**
   * Reads the field; an instance field can only be read through an {@link ObjectReflection}.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public <F> F getField(@Nonnull String fieldName) throws ReflectionException {
    try {
      // getInstance is null here, so only a static field can be read; an instance field throws
      // NullPointerException, which is wrapped.
      return (F) access(ReflectionBridge.matchField(type, fieldName)).get(getInstance());
    } catch (IllegalAccessException |
             IllegalArgumentException |
             NullPointerException exception) {
      throw new ReflectionException("Could not read field \"" + fieldName + "\"", exception);
    }
  }

  /**
   * Writes the field; a static final field first loses its 'final' modifier.
   */
  public void setField(@Nonnull String fieldName, @Nullable Object value) throws ReflectionException {
    // The member is made accessible before its modifiers are changed and it is written.
    Field field = access(ReflectionBridge.matchField(type, fieldName));
    // Only a static final field has FINAL cleared; other fields are written with their modifiers
    // as they are.
    if (Modifier.isStatic(field.getModifiers()) && Modifier.isFinal(field.getModifiers())) {
      ReflectionBridge.setModifiers(field, field.getModifiers() & ~Modifier.FINAL);
    }

    try {
      field.set(getInstance(), value);
    } catch (IllegalAccessException |
             IllegalArgumentException |
             NullPointerException exception) {
      throw new ReflectionException("Could not write field \"" + fieldName + "\"", exception);
    }
  }

  /**
   * Invokes the first method of that name that accepts the arguments and returns its result.
   */
  @Nullable
  @SuppressWarnings("unchecked")
  public <F> F invoke(@Nonnull String methodName, @Nonnull Object ... args) throws ReflectionException {
    Method method = access(ReflectionBridge.matchMethod(type, methodName, ReflectionBridge.instancesToTypes(args)));
    try {
      // A static method ignores the null receiver; an instance method throws NullPointerException,
      // which is wrapped below.
      return (F) method.invoke(getInstance(), args);
    } catch (IllegalAccessException |
             IllegalArgumentException |
             InvocationTargetException |
             NullPointerException exception) {
      // The cause is unwrapped so the exception from the invoked method is reported, not its
      // reflective wrapper.
      throw new ReflectionException("Could not invoke method \"" + methodName + "\"", unwrap(exception));
    }
  }

  /**
   * The receiver of field and method access; none for a class.
   */
  @Nullable
  protected Object getInstance() {
    // Subclasses return the receiver; null limits field and method access to static members.
    return null;
  }

  // Members not reachable as public members of a public class are made accessible first, which
  // fails for members of modules that are not open to this one.
  private static <F extends AccessibleObject & Member> F access(F member) throws ReflectionException {
    // setAccessible is skipped only for a public member of a public class.
    if (!Modifier.isPublic(member.getModifiers()) ||
        !Modifier.isPublic(member.getDeclaringClass().getModifiers())) {
      try {
        member.setAccessible(true);
      } catch (RuntimeException exception) {
        throw new ReflectionException("Could not access \"" + member.getName() + "\"", exception);
      }
    }

    return member;
  }

  private static Throwable unwrap(Exception exception) {
    // Only InvocationTargetException is replaced by its cause; every other exception passes as it
    // is.
    return exception instanceof InvocationTargetException ?
           exception.getCause() :
           exception;
  }
}
