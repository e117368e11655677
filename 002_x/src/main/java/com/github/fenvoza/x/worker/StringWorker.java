package com.github.fenvoza.x.worker;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.charset.sequence.CharBuild;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * Builds, pads, splits and tests text.
 */
public class StringWorker {
  /**
   * Pads text on the right with pad until it is length long; longer text is returned unchanged.
   */
  @Nonnull
  public static String appendUntil(@Nonnull final String text, final int length, final char pad) {
    final StringBuilder builder = new StringBuilder(text);
    // A length at or below the text's length adds nothing.
    while (builder.length() < length) {
      builder.append(pad);
    }
    return builder.toString();
  }

  /**
   * A new array holding the characters of sequence.
   */
  @Nonnull
  public static char[] chars(@Nonnull final CharSequence sequence) {
    return sequence.toString().toCharArray();
  }

  /**
   * True when every character of sequence is in set (so also for empty text).
   */
  public static boolean containsOnly(@Nonnull final CharSequence sequence, @Nonnull final CharBuild set) {
    for (int i = 0; i < sequence.length(); i++) {
      if (!set.contains(sequence.charAt(i))) {
        return false;
      }
    }
    return true;
  }

  /**
   * Keeps only the characters of sequence that are in set, in their order.
   */
  @Nonnull
  public static String filter(@Nonnull final CharSequence sequence, @Nonnull final CharBuild set) {
    final StringBuilder builder = new StringBuilder();
    for (int i = 0; i < sequence.length(); i++) {
      if (set.contains(sequence.charAt(i))) {
        builder.append(sequence.charAt(i));
      }
    }
    return builder.toString();
  }

  /**
   * Same as {@link String#format(String, Object...)}.
   */
  @Nonnull
  public static String format(@Nonnull final CharSequence format, @Nonnull final Object... arguments) {
    return String.format(format.toString(), arguments);
  }

  /**
   * Pads text on the left with pad until it is length long; longer text is returned unchanged.
   */
  @Nonnull
  public static String prependUntil(@Nonnull final String text, final int length, final char pad) {
    final StringBuilder builder = new StringBuilder();
    // For example, ("7", 3, '0') gives "007".
    while (builder.length() + text.length() < length) {
      builder.append(pad);
    }
    return builder.append(text).toString();
  }

  /**
   * Splits on separator where it is not between two quote characters; empty parts are dropped.
   * With keepQuotes false the quote characters are removed: {@code app "a b" c} gives app, a b
   * and c.
   */
  @Nonnull
  public static String[] splitIfNotInside(@Nonnull final String text, final char separator, final char quote,
                                          final boolean keepQuotes) {
    final List<String> parts = new ArrayList<>();
    final StringBuilder part = new StringBuilder();
    boolean inside = false;
    for (int i = 0; i < text.length(); i++) {
      final char ch = text.charAt(i);
      // The quote check comes first, so a separator equal to the quote character only ever
      // toggles.
      if (ch == quote) {
        // An unmatched quote leaves the rest of the text as a single part.
        inside = !inside;
        if (keepQuotes) {
          part.append(ch);
        }
      } else if (ch == separator && !inside) {
        // Adjacent separators would give empty parts, so those are skipped.
        if (part.length() > 0) {
          parts.add(part.toString());
        }
        part.setLength(0);
      } else {
        part.append(ch);
      }
    }
    // The text after the last separator is still pending here.
    if (part.length() > 0) {
      parts.add(part.toString());
    }
    return parts.toArray(new String[0]);
  }

  /**
   * Reads input up to its end, without closing it, and decodes the bytes with encoding.
   */
  @Nonnull
  public static String toString(@Nonnull final InputStream input, @Nonnull final Encoding encoding) throws IOException {
    // The whole stream is buffered in memory before decoding.
    return encoding.build(StreamWorker.asBytes(input));
  }

  /**
   * Joins the function's results for the elements with ", "; a null element is shown as "null"
   * without calling the function.
   */
  @Nonnull
  public static <T> String toString(@Nonnull final Function<? super T, ?> function, @Nonnull final T[] array) {
    final TextBuilder builder = new TextBuilder().setSeparator(", ");
    for (T element : array) {
      builder.append(element != null ? function.apply(element) : null);
    }
    return builder.toString();
  }
}
