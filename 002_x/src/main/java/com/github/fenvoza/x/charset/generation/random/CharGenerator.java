package com.github.fenvoza.x.charset.generation.random;

import com.github.fenvoza.x.charset.sequence.CharSet;

import javax.annotation.Nonnull;

/**
 * Functional interface that generates some form of character(s) dependent on the implementation.
 */
public interface CharGenerator {
    //Static-Fields ********************************************************************************

    /** {@link CharGenerator} implementation responsible for generating lowercase letters. */
    CharGenerator LOWERCASE =
            (generator, index) -> CharSet.ASCII_LOWERCASE_LETTERS.random();

    /** {@link CharGenerator} implementation responsible for generating number characters. */
    CharGenerator NUMERIC   =
            (generator, index) -> CharSet.ASCII_NUMBERS.random();

    /** {@link CharGenerator} implementation responsible for generating special characters. */
    CharGenerator SPECIAL   =
            (generator, index) -> CharSet.ASCII_SPECIALS.random();

    /** {@link CharGenerator} implementation responsible for generating uppercase letters. */
    CharGenerator UPPERCASE =
            (generator, index) -> CharSet.ASCII_UPPERCASE_LETTERS.random();

    //Methods **************************************************************************************

    /**
     * Generate a single character dependent on the implementation of this {@link CharGenerator}.
     *
     * @param generator Random text generator that is using this {@link CharGenerator}.
     * @param index     Number index of the character being generated within the
     *                  {@link RandomTextGenerator}.
     *
     * @return Newly generated single {@link Character}.
     */
    char generate(@Nonnull RandomTextGenerator generator, int index);
}
