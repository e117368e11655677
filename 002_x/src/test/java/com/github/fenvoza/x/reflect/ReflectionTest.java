/*
 * Checks the reflection wrappers on a nested Point class with private members: creating instances
 * through a private constructor, reading and writing private instance and static fields, and
 * invoking private, package and static methods with arguments matched by their runtime types.
 * Failures, including an exception thrown by the called method, come out as ReflectionException
 * with the original as cause.
 */
package com.github.fenvoza.x.reflect;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ReflectionTest {
  /**
   * The private constructor, fields and method need access checks to be bypassed, and the static
   * counter shows that the class and object wrappers share static state.
   */
  static class Point {
    private static int created;
    private int x;

    private Point(int x) {
      this.x = x;
      created++;
    }

    private int add(Integer dx, String unused) {
      return x += dx;
    }

    void scale(byte factor) {
      if (factor == 0) {
        throw new ArithmeticException("zero");
      }
      x *= factor;
    }

    static String describe(Point point) {
      return "P" + point.x;
    }
  }

  @Test
  void wrappersCreateReadWriteAndInvoke() {
    ClassReflection<Point> type = XReflection.of(Point.class);
    Point point = type.newInstance(3);
    ObjectReflection<Point> object = XReflection.of(point);
    object.setField("x", 5);
    // 2 is boxed to match the Integer parameter and null fills the String one; 5 + 2 gives 7,
    // which add also stores in x.
    assertEquals(7, (int) object.invoke("add", 2, null));
    assertEquals(7, (int) object.getField("x"));
    type.setField("created", 41);
    // Setting the counter to 41 and then creating one Point through the object wrapper gives 42,
    // so both wrappers reach the same static field.
    object.newInstance(1);
    assertEquals(42, (int) type.getField("created"));
    assertEquals("P7", type.invoke("describe", point));

    ClassReflection<?> builder = XReflection.ofPath("java.lang.StringBuilder");
    Object text = builder.newInstance("ab");
    // StringBuilder.append has many overloads, and a String argument must pick one that fits.
    assertEquals("abc", XReflection.of(text).invoke("append", "c").toString());

    ReflectionException missing = assertThrows(ReflectionException.class, () -> XReflection.ofPath("no.Such"));
    assertInstanceOf(ClassNotFoundException.class, missing.getCause());
  }

  @Test
  void matchingByTypesAndErrors() {
    ObjectReflection<Point> point = XReflection.of(XReflection.of(Point.class).newInstance(2));
    point.invoke("scale", (byte) 3);
    assertEquals(6, (int) point.getField("x"));

    // The ArithmeticException from scale is kept as the cause of the wrapping exception.
    assertInstanceOf(ArithmeticException.class, assertThrows(ReflectionException.class, () -> point.invoke("scale", (byte) 0)).getCause());
    // A String does not match the byte parameter, so no method is found.
    assertThrows(ReflectionException.class, () -> point.invoke("scale", "3"));
    assertThrows(ReflectionException.class, () -> point.getField("y"));
    assertThrows(ReflectionException.class, () -> XReflection.of(Point.class).newInstance("2"));
    // x is an instance field, so the class wrapper cannot read it.
    assertThrows(ReflectionException.class, () -> XReflection.of(Point.class).getField("x"));
    assertThrows(ReflectionException.class, () -> XReflection.of((Object) null));
  }
}
