/*
 * Static, stateless helpers that compare longs, map primitive classes to their wrapper classes,
 * test whether two classes name the same primitive type, and render a Duration as time fields
 * through a TextBuilder set to the ':' separator.
 */
package com.github.fenvoza.x.worker;

import com.github.fenvoza.x.charset.TextBuilder;

import java.time.Duration;

import javax.annotation.Nonnull;

/**
 * Utility class that does a range of things.
 */
public class UtilWorker {
  /**
   * Returns -1, 0 or 1 by direct comparison rather than subtraction, so a pair such as
   * Long.MIN_VALUE and 1 cannot overflow into the wrong sign.
   */
  public static int comparison(final long x, final long y) {
    return x < y ? -1 : (x > y ? 1 : 0);
  }

  /**
   * Any class outside the eight listed primitives, including void.class and the wrapper classes
   * themselves, comes back unchanged.
   */
  @Nonnull
  public static Class<?> fixPrimitiveClass(@Nonnull final Class<?> cl) {
    if (cl == boolean.class) { return Boolean.class; }
    if (cl == byte.class) { return Byte.class; }
    if (cl == char.class) { return Character.class; }
    if (cl == double.class) { return Double.class; }
    if (cl == float.class) { return Float.class; }
    if (cl == int.class) { return Integer.class; }
    if (cl == long.class) { return Long.class; }
    if (cl == short.class) { return Short.class; }
    return cl;
  }

  /**
   * True when the classes are identical or are the primitive and wrapper forms of one type, so
   * int.class matches Integer.class but never Long.class.
   */
  public static boolean primitiveClassMatch(@Nonnull final Class<?> cl1, @Nonnull final Class<?> cl2) {
    return (cl1 == cl2)
        || (((cl1 == boolean.class) || (cl1 == Boolean.class)) && ((cl2 == boolean.class) || (cl2 == Boolean.class)))
        || (((cl1 == byte.class) || (cl1 == Byte.class)) && ((cl2 == byte.class) || (cl2 == Byte.class)))
        || (((cl1 == char.class) || (cl1 == Character.class)) && ((cl2 == char.class) || (cl2 == Character.class)))
        || (((cl1 == double.class) || (cl1 == Double.class)) && ((cl2 == double.class) || (cl2 == Double.class)))
        || (((cl1 == float.class) || (cl1 == Float.class)) && ((cl2 == float.class) || (cl2 == Float.class)))
        || (((cl1 == int.class) || (cl1 == Integer.class)) && ((cl2 == int.class) || (cl2 == Integer.class)))
        || (((cl1 == long.class) || (cl1 == Long.class)) && ((cl2 == long.class) || (cl2 == Long.class)))
        || (((cl1 == short.class) || (cl1 == Short.class)) && ((cl2 == short.class) || (cl2 == Short.class)));
  }

  @Nonnull
  public static String toHhMm(@Nonnull final Duration duration) {
    // getSeconds drops the nanosecond part, so 59.9 seconds counts as 59.
    final long total = duration.getSeconds();
    final long hours = total / 3600;
    final int minutes = (int) ((total % 3600) / 60);
    final TextBuilder time = new TextBuilder().setSeparator(':');
    // Hours are appended only when nonzero: 3725 seconds gives fields 01 and 02, while 125 seconds
    // gives only the minutes field 02.
    if (hours != 0) {
      time.append(String.format("%02d", hours));
    }
    time.append(String.format("%02d", minutes));
    return time.toString();
  }

  @Nonnull
  public static String toHhMmSs(@Nonnull final Duration duration) {
    final long total = duration.getSeconds();
    final long hours = total / 3600;
    final int minutes = (int) ((total % 3600) / 60);
    final int seconds = (int) (total % 60);
    final TextBuilder time = new TextBuilder().setSeparator(':');
    if (hours != 0) {
      time.append(String.format("%02d", hours));
    }
    time.append(String.format("%02d", minutes));
    time.append(String.format("%02d", seconds));
    return time.toString();
  }

  @Nonnull
  public static String toMmSs(@Nonnull final Duration duration) {
    final long total = duration.getSeconds();
    // Minutes are not wrapped at the hour, so 3725 seconds gives 62 minutes and 5 seconds.
    final int minutes = (int) (total / 60);
    final int seconds = (int) (total % 60);
    final TextBuilder time = new TextBuilder().setSeparator(':');
    time.append(String.format("%02d", minutes));
    time.append(String.format("%02d", seconds));
    return time.toString();
  }
}
