/*
 * Enumerates strings by recursion and passes each one to a consumer instead of collecting them.
 * generate yields every string of a given length drawn with repetition from a character set, and
 * permutate yields every ordering of one text's characters.
 */
package com.github.fenvoza.x.charset;

import java.util.function.Consumer;

import javax.annotation.Nonnull;

public class Permutator {

    public static void generate(@Nonnull char[] charSet, int generationLength, @Nonnull Consumer<String> consumer) {
        generate(charSet, generationLength, "", consumer);
    }

    public static void generate(@Nonnull Iterable<Character> charSet, int generationLength, @Nonnull Consumer<String> consumer) {
        generate(charSet, generationLength, "", consumer);
    }

    public static void permutate(@Nonnull CharSequence clearText, @Nonnull Consumer<String> consumer) {
        permutate("", clearText.toString(), consumer);
    }

    /**
     * Appends each character in turn and recurses until the target length is reached, so output
     * follows charSet order. For {'a','b'} and length 2 it yields aa, ab, ba, bb, which is n^L
     * strings in all. Length 0 yields only the empty string, and an empty charSet with a positive
     * length yields nothing.
     */
    private static void generate(char[] charSet, int generationLength, String curString, Consumer<String> consumer) {
        if (curString.length() == generationLength) {
            consumer.accept(curString);
        } else {
            for (char curChar : charSet) {
                generate(charSet, generationLength, curString + curChar, consumer);
            }
        }
    }

    /**
     * Uses the same recursion as the array form, unboxing each Character during iteration. The
     * iterable is walked again at every recursion level, so it must be re-iterable.
     */
    private static void generate(Iterable<Character> charSet, int generationLength, String curString, Consumer<String> consumer) {
        if (curString.length() == generationLength) {
            consumer.accept(curString);
        } else {
            for (char curChar : charSet) {
                generate(charSet, generationLength, curString + curChar, consumer);
            }
        }
    }

    /**
     * Moves each remaining character to the end of curString and recurses on the rest, so "abc"
     * yields abc, acb, bac, bca, cab, cba, which is n! results. Repeated characters are not
     * merged, so "aa" is emitted twice.
     */
    private static void permutate(String curString, String leftString, Consumer<String> consumer) {
        int strLength = leftString.length();
        if (strLength == 0) {
            consumer.accept(curString);
        } else {
            for (int i = 0; i < strLength; ++i) {
                permutate(curString + leftString.charAt(i), leftString.substring(0, i) + leftString.substring(i + 1), consumer);
            }
        }
    }

}
