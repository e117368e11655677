/*
 * Finds constructors, fields and methods by name and argument types, and rewrites a field's
 * modifier bits through reflection. Each lookup tries public members first, then the class's own
 * declared members, and returns the first candidate whose parameters accept the given types; null
 * stands for any reference type, and a failed lookup becomes a ReflectionException.
 * instancesToTypes turns call arguments into the type array the lookups take. When a static
 * field's final bit flips, setModifiers calls updateCachedFieldAccessors.
 */
package com.github.fenvoza.x.reflect;

import com.github.fenvoza.x.sys.XSystem;
import com.github.fenvoza.x.sys.framework.SunFramework;
import com.github.fenvoza.x.worker.ArrayWorker;
import com.github.fenvoza.x.worker.StringWorker;
import com.github.fenvoza.x.worker.UtilWorker;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.annotation.Nonnull;

class ReflectionBridge {

  /**
   * Handle on Field.modifiers, looked up on the first setModifiers call and reused afterwards; it
   * is made accessible only while each call runs.
   */
  private static Field modifiersField;

  @Nonnull
  public static Class<?>[] instancesToTypes(@Nonnull Object ... args) {
    Class<?>[] result = new Class[args.length];
    for (int i = 0; i < args.length; i++) {
      result[i] = args[i] != null ?
                  args[i].getClass() :
                  null;
    }

    return result;
  }

  @Nonnull
  public static Constructor<?> matchConstructor(@Nonnull Class<?> type, @Nonnull Class<?>[] types) throws ReflectionException {
    // The requested types get the same fixPrimitiveClass step that each candidate's parameters get
    // in the private matchConstructor, so both sides of match are treated alike; public
    // constructors are searched before declared ones.
    ArrayWorker.process(types, UtilWorker::fixPrimitiveClass);
    Constructor<?> constructor = matchConstructor(type.getConstructors(), types);
    if (constructor == null) {
      constructor = matchConstructor(type.getDeclaredConstructors(), types);
    }

    if (constructor == null) {
      throw new ReflectionException("No suitable constructor " +
                                    "found for parameter types [" +
                                    StringWorker.toString(Class::getSimpleName, types) + "] " +
                                    "in " + type.getSimpleName() + " class");
    }

    return constructor;
  }

  @Nonnull
  public static Field matchField(@Nonnull Class<?> type, @Nonnull String fieldName) throws ReflectionException {
    // getField covers public fields, inherited ones included; the getDeclaredField fallback adds
    // non-public fields of this class only, so inherited non-public fields are never found.
    try {
      return type.getField(fieldName);
    } catch (NoSuchFieldException exception) {
      try {
        return type.getDeclaredField(fieldName);
      } catch (NoSuchFieldException notDeclared) {
        throw new ReflectionException("No suitable field " +
                                      "found for name \"" + fieldName + "\" " +
                                      "in " + type.getSimpleName() + " class");
      }
    }
  }

  @Nonnull
  public static Method matchMethod(@Nonnull Class<?> type, @Nonnull String methodName, @Nonnull Class<?>[] types) throws ReflectionException {
    // getMethods returns public methods, inherited ones included, in no particular order, so when
    // several overloads fit, whichever comes first is returned.
    ArrayWorker.process(types, UtilWorker::fixPrimitiveClass);
    Method method = matchMethod(type.getMethods(), methodName, types);
    if (method == null) {
      method = matchMethod(type.getDeclaredMethods(), methodName, types);
    }

    if (method == null) {
      throw new ReflectionException("No suitable method " +
                                    "found for name \"" + methodName + "\" " +
                                    "and parameter types [" +
                                    StringWorker.toString(Class::getSimpleName, types) + "] " +
                                    "in " + type.getSimpleName() + " class");
    }

    return method;
  }

  public static void setModifiers(@Nonnull Field field, int modifiers) throws ReflectionException {
    try {
      if (modifiersField == null) {
        modifiersField = Field.class.getDeclaredField("modifiers");
      }

      // Read before the write, because afterwards getModifiers reports the new value and a change
      // of the final bit could no longer be seen.
      boolean finalModifier = Modifier.isFinal(field.getModifiers());
      modifiersField.setAccessible(true);
      modifiersField.setInt(field, modifiers);
      // Example: a field that was static final and is set to Modifier.STATIC alone loses final
      // while staying static, so its accessors are rebuilt; non-static targets skip this.
      if (Modifier.isStatic(modifiers) && (finalModifier != Modifier.isFinal(modifiers))) {
        updateCachedFieldAccessors(field);
      }
    } catch (ClassCastException |
             ExceptionInInitializerError |
             IllegalAccessException |
             IllegalArgumentException |
             InvocationTargetException |
             NoSuchFieldException |
             NoSuchMethodException throwable) {
      throw new ReflectionException("Could not update 'final' modifier " +
                                    "of field \"" + field.getName() + "\"", throwable);
    } catch (NullPointerException exception) {
      throw new ReflectionException.Impossible();
    } finally {
      // Runs even on failure so the shared handle is not left accessible; the null check covers a
      // failed first lookup.
      if (modifiersField != null) {
        modifiersField.setAccessible(false);
      }
    }
  }

  // Rebuilds the field's cached accessors so a changed static 'final' modifier takes effect (Sun framework only).
  public static void updateCachedFieldAccessors(@Nonnull Field field) throws ClassCastException, ExceptionInInitializerError, IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchFieldException, NoSuchMethodException {
    if (!(XSystem.getFramework() instanceof SunFramework)) {
      return;
    }

    @SuppressWarnings("JavaReflectionMemberAccess")
    Field factory = AccessibleObject.class.getDeclaredField("reflectionFactory");
    factory.setAccessible(true);
    Object reflectionFactory = factory.get(null);
    Method method = reflectionFactory.getClass().getDeclaredMethod("newFieldAccessor", Field.class, boolean.class);
    method.setAccessible(true);
    // One accessor serves ordinary access (false) and one serves access after setAccessible(true)
    // (true); Field keeps them in separate slots, so both are rebuilt.
    Object newAccessor = method.invoke(reflectionFactory, field, false),
           newOverrideAccessor = method.invoke(reflectionFactory, field, true);
    Field accessor = Field.class.getDeclaredField("fieldAccessor"),
          overrideAccessor = Field.class.getDeclaredField("overrideFieldAccessor");
    accessor.setAccessible(true);
    overrideAccessor.setAccessible(true);
    // Replaces the cached accessors so later get and set calls use accessors built from the
    // field's current modifiers; any exception here propagates to setModifiers, which wraps it.
    accessor.set(field, newAccessor);
    overrideAccessor.set(field, newOverrideAccessor);
    accessor.setAccessible(false);
    overrideAccessor.setAccessible(false);
  }

  private static boolean match(Class<?>[] params, Class<?>[] types) {
    // Example: params [CharSequence, Object] with types [String, null] match; types of another
    // length fail here before any element check, and empty types match only zero parameters.
    if (params.length != types.length) {
      return false;
    }

    for (int i = 0; i < params.length; i++) {
      // A null argument fits any non-primitive parameter
      if ((types[i] == null) && (!params[i].isPrimitive())) {
        continue;
      }

      if (!params[i].isAssignableFrom(types[i])) {
        return false;
      }
    }

    return true;
  }

  private static Constructor<?> matchConstructor(Constructor<?>[] constructors, Class<?>[] types) {
    for (Constructor<?> constructor : constructors) {
      Class<?>[] params = constructor.getParameterTypes();
      ArrayWorker.process(params, UtilWorker::fixPrimitiveClass);
      if (match(params, types)) {
        return constructor;
      }
    }

    return null;
  }

  private static Method matchMethod(Method[] methods, String name, Class<?>[] types) {
    for (Method method : methods) {
      Class<?>[] params = method.getParameterTypes();
      ArrayWorker.process(params, UtilWorker::fixPrimitiveClass);
      if ((method.getName().equals(name)) && match(params, types)) {
        return method;
      }
    }

    return null;
  }
}
