/*
 * Tests random text generation. RandomTextGenerator defaults to ten lowercase letters and accepts
 * chained length, prefix and suffix settings. Installing a character generator changes which
 * characters are drawn. BinaryTextGenerator draws only '0' and '1'.
 */
package com.github.fenvoza.x.charset.generation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.github.fenvoza.x.charset.generation.random.CharGenerator;
import com.github.fenvoza.x.charset.generation.random.RandomTextGenerator;

import org.junit.jupiter.api.Test;

class TextGenerationTest {
  @Test
  void randomTextHonoursDefaultsSettingsAndGenerators() {
    RandomTextGenerator generator = new RandomTextGenerator();
    // By default a generator produces exactly 10 characters from a to z.
    assertTrue(generator.generate().matches("[a-z]{10}"));

    // The setters chain. The prefix and suffix are added around the text and do not count toward
    // the length of 4.
    generator.setLength(4).setPrefix("id-").setSuffix("!");
    assertTrue(generator.generate().matches("id-[a-z]{4}!"));

    // After NUMERIC is installed with weight 1.0, the test expects every generated character to be
    // a digit.
    generator.install(CharGenerator.NUMERIC, 1.0);
    String[] texts = generator.generate(3);
    assertEquals(3, texts.length);
    for (String text : texts) {
      assertTrue(text.matches("id-[0-9]{4}!"), text);
    }
    // generate(Class) returns the text as an instance of the requested CharSequence type.
    assertEquals(StringBuilder.class, generator.generate(StringBuilder.class).getClass());
  }

  @Test
  void binaryTextHasOnlyZerosAndOnes() {
    String text = new BinaryTextGenerator().setLength(200).generate();
    assertTrue(text.matches("[01]{200}"));
    assertTrue(text.contains("0") && text.contains("1"));
  }
}
