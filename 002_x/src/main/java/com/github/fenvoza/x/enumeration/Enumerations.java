package com.github.fenvoza.x.enumeration;

import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * Lists the constants of real enums and of pseudo-enums, classes whose constants are public static final fields of
 * their own type.
 */
public final class Enumerations {
  private Enumerations() {
  }

  /**
   * Returns the constants of a type. For a real enum (or the class of a constant with a body) these are its enum
   * constants, as many as {@code values()} returns. Otherwise they are the values of the public static final fields
   * declared by the type that are instances of it, in declaration order; null values are left out.
   *
   * @param type The type.
   * @param <E> The type of the constants.
   * @return The constants of the type.
   */
  @Nonnull
  @SuppressWarnings("unchecked")
  public static <E> XView<E> values(@Nonnull Class<E> type) {
    if (Enum.class.isAssignableFrom(type)) {
      Class<?> enumType = type;
      // A constant with a body has an anonymous subclass of the enum as its class.
      while (!enumType.isEnum()) {
        enumType = enumType.getSuperclass();
      }
      // Cloned so that the view holds an array of its own.
      return new XArrayView<>((E[]) enumType.getEnumConstants().clone());
    }

    List<Object> values = new ArrayList<>();
    // Only fields declared by the type itself are read; constants inherited from a superclass are
    // not listed.
    for (Field field : type.getDeclaredFields()) {
      int modifiers = field.getModifiers();
      if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers) || !Modifier.isFinal(modifiers)) {
        continue;
      }
      try {
        // A null receiver is enough for a static field; reading it may first initialise the class.
        Object value = field.get(null);
        // isInstance is false for null and for values of other types, so a String constant in the
        // same class is skipped too.
        if (type.isInstance(value)) {
          values.add(value);
        }
      } catch (IllegalAccessException exception) {
        // A public field of a class that is not public itself; such a constant cannot be listed.
      }
    }
    return new XArrayView<>((E[]) values.toArray());
  }
}
