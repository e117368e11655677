package com.github.fenvoza.x.object;

import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * A base object whose text form is built from the values given by {@link #stringValues()}, for example
 * {@code IntRange[0, 50, 200]}. Equality stays the identity of {@link Object}.
 */
public abstract class Base {
  @Nonnull
  @Override
  public String toString() {
    Object[] values = this.stringValues();
    // getSimpleName drops the package and outer class; an anonymous class gives an empty name.
    StringBuilder builder = new StringBuilder(this.getClass().getSimpleName()).append('[');

    for (int i = 0; i < values.length; i++) {
      if (i > 0) {
        builder.append(", ");
      }
      // An empty array of values gives just the name and "[]".
      builder.append(Base.asString(values[i]));
    }

    return builder.append(']').toString();
  }

  /**
   * Returns the values that make up the text form of this object, in order.
   *
   * @return The values of the text form.
   */
  @Nonnull
  protected abstract Object[] stringValues();

  @Nonnull
  private static String asString(Object value) {
    // A char[] prints as its characters and other arrays element by element, rather than as [C@1b6d3586.
    if (value instanceof char[]) {
      return String.valueOf((char[]) value);
    }
    if (value instanceof Object[]) {
      return Arrays.deepToString((Object[]) value);
    }
    if (value != null && value.getClass().isArray()) {
      // A primitive array is wrapped so deepToString can print it: int[]{1, 2} gives "[[1, 2]]",
      // then the outer brackets are cut.
      String text = Arrays.deepToString(new Object[]{value});
      return text.substring(1, text.length() - 1);
    }
    // String.valueOf prints a null value as "null".
    return String.valueOf(value);
  }
}
