package com.github.fenvoza.x.tokenizer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.github.fenvoza.x.collection.view.XView;

import org.junit.jupiter.api.Test;

class FoundationTokenizerTest {
  @Test
  void dropsEmptyTokensBetweenPaddedColumns() {
    XView<String> tokens = new RegexSplitTokenizer("\\s").tokenize("  java.exe   1234 Console    1   12.345 K");
    assertEquals(6, tokens.size());
    assertEquals("java.exe", tokens.get(0));
    assertEquals("K", tokens.get(5));
  }
}
