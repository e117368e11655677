/*
 * Tests Enumerations.values for two kinds of class. In an ordinary class, only public static final
 * fields of the class's own type count as constants, in declaration order. In a real enum, the
 * class of a constant that has its own body still resolves to the full constant list.
 */
package com.github.fenvoza.x.enumeration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.github.fenvoza.x.collection.view.XView;

import org.junit.jupiter.api.Test;

class FoundationEnumerationsTest {
  /**
   * Each non-matching field is excluded for one reason. HIDDEN is private, current is not final
   * and LABEL has another type, so only EARTH and MARS qualify.
   */
  public static class Planet {
    public static final Planet EARTH = new Planet();
    public static final Planet MARS = new Planet();
    private static final Planet HIDDEN = new Planet();
    public static Planet current = EARTH;
    public static final String LABEL = "planet";
  }

  enum Mode {
    PLAIN,
    /**
     * The body gives SPECIAL an anonymous subclass of Mode, and the second test passes that
     * subclass to values.
     */
    SPECIAL {
      @Override
      public String toString() {
        return "special";
      }
    }
  }

  @Test
  void listsOnlyPublicFinalConstantsOfPseudoEnums() {
    XView<Planet> planets = Enumerations.values(Planet.class);
    assertEquals(2, planets.size());
    assertSame(Planet.EARTH, planets.get(0));
    assertSame(Planet.MARS, planets.get(1));
  }

  @Test
  void listsEveryConstantOfRealEnumsEvenFromAConstantWithABody() {
    assertEquals(Mode.values().length, Enumerations.values(Mode.class).size());
    // Passing the subclass still lists both constants of Mode, starting with PLAIN.
    XView<? extends Mode> fromBody = Enumerations.values(Mode.SPECIAL.getClass());
    assertEquals(2, fromBody.size());
    assertSame(Mode.PLAIN, fromBody.get(0));
  }
}
