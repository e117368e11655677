package com.github.fenvoza.x.tokenizer;

import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.annotation.Nonnull;

/**
 * Splits text into tokens at every match of a regular expression. Empty tokens are dropped, so runs of separators
 * and separators at either end yield no tokens.
 */
public class RegexSplitTokenizer {
  private final Pattern pattern;

  public RegexSplitTokenizer(@Nonnull String regex) {
    this.pattern = Pattern.compile(regex);
  }

  @Nonnull
  public XView<String> tokenize(@Nonnull String text) {
    List<String> tokens = new ArrayList<>();
    // Pattern.split keeps leading and inner empty strings, and empty text gives one empty string;
    // the check below removes all of them.
    for (String token : this.pattern.split(text)) {
      if (!token.isEmpty()) {
        tokens.add(token);
      }
    }
    return new XArrayView<>(tokens.toArray(new String[0]));
  }
}
