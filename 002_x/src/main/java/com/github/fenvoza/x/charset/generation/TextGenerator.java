package com.github.fenvoza.x.charset.generation;

import com.github.fenvoza.x.worker.ArrayWorker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Generalizes the construction of text dynamically based on implementation.
 */
public interface TextGenerator {
    //Methods **************************************************************************************

    /**
     * Generate a single sequence of text as a {@link String}.
     *
     * @return Generated text.
     */
    @Nonnull
    default String generate() {
        // Shorthand for generating a single String.
        return generate(String.class);
    }

    /**
     * Generate a single sequence of text as represented as the provided type.
     *
     * @param type Data type to return the produced {@link CharSequence} as.
     * @param <E>  Parametrized data type of the given {@link CharSequence}.
     *
     * @return Generated sequence of characters as a set type.
     */
    @Nonnull
    <E extends CharSequence> E generate(@Nonnull Class<E> type);

    /**
     * Generate the given number of sequences of text, each represented as the provided type.
     *
     * @see #generate(Class)
     */
    @Nonnull
    default <E extends CharSequence> E[] generate(@Nonnull Class<E> type, int count) {
        // The array comes from ArrayWorker by element type, so the caller gets an E[] rather than
        // an Object[].
        final E[] buffer = ArrayWorker.genericArrayByType(type, count);
        // Each element is a separate generate call, so prefix and suffix appear on every entry. A
        // count of 3 with length 4 gives three strings, each with four random characters.
        for (int i = 0; i < count; i++) {
            buffer[i] = generate(type);
        }
        return buffer;
    }

    /**
     * Generate the given number of sequences of text as {@link String}s.
     */
    @Nonnull
    default String[] generate(int count) {
        return generate(String.class, count);
    }

    int getLength();

    @Nullable
    String getPrefix();

    @Nullable
    String getSuffix();

    /**
     * Determine whether or not this {@link TextGenerator} is configured to append a prefix to the
     * final output.
     *
     * @return <code>true</code> if it does have a prefix.
     */
    default boolean hasPrefix() {
        // Only null counts as no prefix; an empty prefix still reports true and appends nothing.
        return getPrefix() != null;
    }

    /**
     * Determine whether or not this {@link TextGenerator} is configured to append a suffix to the
     * final output.
     *
     * @return <code>true</code> if it does have a suffix.
     */
    default boolean hasSuffix() {
        // As with the prefix, only null means no suffix.
        return getSuffix() != null;
    }

    /**
     * Configures the desired number of characters that should be generated.
     *
     * @param length Total number of sequenced characters to generate.
     *
     * @return This instance to allow chain method calls.
     */
    @Nonnull
    TextGenerator setLength(int length);

    /**
     * Configures the prefix to append to the final result.
     *
     * @param prefix Text to append prior to the randomly generated text. May be <code>null</code>.
     *
     * @return This instance to allow chain method calls.
     */
    @Nonnull
    TextGenerator setPrefix(@Nullable CharSequence prefix);

    /**
     * Configures the suffix to append to the final result.
     *
     * @param suffix Text to append to the randomly generated text.
     *
     * @return This instance to allow chain method calls.
     */
    @Nonnull
    TextGenerator setSuffix(@Nullable CharSequence suffix);
}
