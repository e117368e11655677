package com.github.fenvoza.x.charset.sequence;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.worker.ArrayWorker;
import com.github.fenvoza.x.worker.StringWorker;

import javax.annotation.Nonnull;

/**
 * CharSet is simply a collection of characters, backed by a character array.
 *
 * @see CharSequence
 */
public class CharSet extends CharBuild {
    /**
     * All characters that appear in the ASCII, range from {@code 0x00} to {@code 0x7F}.
     */
    public static final CharSet ASCII                      = CharSet.of(0x00, 0x7F);
    /**
     * All ASCII digits and letters, i.e. {@code 0-9}, {@code A-Z} and {@code a-z}.
     */
    public static final CharSet ASCII_DIGITS               = CharSet.of(0x30, 0x39, 0x41, 0x5A, 0x61, 0x7A);
    /**
     * All characters that appear in the ASCII extended, range from {@code 0x00} to {@code 0xFF}.
     */
    public static final CharSet ASCII_EXTENDED             = CharSet.of(0x00, 0xFF);
    /**
     * All characters that appear in the ASCII-alphabet (i.e. {@code A-Z} and {@code a-z}).
     *
     * @see #ASCII_LOWERCASE_LETTERS
     * @see #ASCII_UPPERCASE_LETTERS
     */
    public static final CharSet ASCII_LETTERS              = CharSet.of(0x41, 0x5A, 0x61, 0x7A);
    /**
     * All lowercase characters that appear in the ASCII-alphabet (i.e. {@code a-z}).
     *
     * @see #ASCII_LETTERS
     * @see #ASCII_UPPERCASE_LETTERS
     */
    public static final CharSet ASCII_LOWERCASE_LETTERS    = CharSet.of(0x61, 0x7A);
    /**
     * All ASCII number characters (i.e. {@code 0-9}).
     */
    public static final CharSet ASCII_NUMBERS              = CharSet.of(0x30, 0x39);
    /**
     * These are four inclusive ranges of 15 + 7 + 6 + 4 = 32 characters. They cover every
     * printable ASCII character from 0x21 to 0x7E that is neither a digit nor a letter.
     */
    public static final CharSet ASCII_SPECIALS             = CharSet.of(0x21, 0x2F, 0x3A, 0x40, 0x5B, 0x60, 0x7B, 0x7E);
    /**
     * All uppercase characters that appear in the ASCII-alphabet (i.e. {@code A-Z}).
     *
     * @see #ASCII_LETTERS
     * @see #ASCII_LOWERCASE_LETTERS
     */
    public static final CharSet ASCII_UPPERCASE_LETTERS    = CharSet.of(0x41, 0x5A);
    /**
     * The varargs constructor takes the two characters directly, giving the array {'0', '1'}.
     */
    public static final CharSet BINARY                     = new CharSet('0', '1');
    /**
     * This is the same instance as ASCII_NUMBERS, not a copy, so both share one backing array.
     */
    public static final CharSet DECIMAL                    = CharSet.ASCII_NUMBERS;
    /**
     * A combination of {@link #ASCII_NUMBERS} and the characters {@code A-F} and {@code a-f}.
     *
     * @see #ASCII_NUMBERS
     */
    public static final CharSet HEXADECIMAL                = CharSet.of(0x30, 0x39, 0x41, 0x46, 0x61, 0x66);
    /**
     * These are the 8 characters '0' through '7'.
     */
    public static final CharSet OCTAL                      = CharSet.of(0x30, 0x37);
    /**
     * The characters of this set. This character-set is not distinct
     * as it allows one character to be contained multiple times.
     *
     * @see #build()
     * @see #length()
     */
    private final char[] set;

    /**
     * Constructs this {@link CharSet} with the given {@code set} of characters.
     *
     * @param set the characters of this {@link CharSet}.
     */
    public CharSet(@Nonnull char... set) {
        // The array is kept as given, without a copy. Duplicates are allowed, and later writes to
        // the caller's array show up in this set.
        this.set = set;
    }

    /**
     * {@inheritDoc}
     */
    @Nonnull
    @Override
    public char[] build() {
        // The backing array itself is returned, so writes to it change this set and every set
        // sharing it.
        return set;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    @SuppressWarnings ( "ConstantConditions" )
    public CharSet clone() {
        // The array is copied so that the clone and this set do not share storage.
        return new CharSet(ArrayWorker.copyOf(build(), length()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    @SuppressWarnings ( "ConstantConditions" )
    public CharSet subSequence(int startIndex, int endIndex) {
        return new CharSet(ArrayWorker.subArray(build(), startIndex, endIndex));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    @SuppressWarnings ( "ConstantConditions" )
    protected Object[] stringValues() {
        return new Object[] {build()};
    }

    /**
     * Constructs a new {@link CharSet} from the given {@code sequence}.
     *
     * @param sequence the {@link CharSequence} to convert.
     *
     * @return a {@link CharSet} with content from the {@link CharSequence}.
     */
    @Nonnull
    public static CharSet of(@Nonnull CharSequence sequence) {
        return new CharSet(StringWorker.chars(sequence));
    }

    /**
     * Constructs a new {@link CharSet} by merging the two {@link CharSequence}'s.
     * <p>
     * Every {@code sequence.charAt(i)} for every {@code i} lower than {@code CharSequence.length()} is taken.
     *
     * @param sequence1 the first {@link CharSequence} to convert.
     * @param sequence2 the second {@link CharSequence} to convert.
     *
     * @return a {@link CharSet} with content from {@link CharSequence} and the element of {@code sequence1} before the
     *         element of {@code sequence2}.
     */
    @Nonnull
    public static CharSet of(@Nonnull CharSequence sequence1, @Nonnull CharSequence sequence2) {
        char[] values = new char[sequence1.length() + sequence2.length()];
        // A CharSet's backing array is copied in bulk. Any other CharSequence is read one
        // character at a time through charAt.
        if (sequence1 instanceof CharSet) {
            char[] array = ((CharSet) sequence1).build();
            System.arraycopy(array, 0, values, 0, array.length);
        }
        else
            for (int index = 0; index < sequence1.length(); index++)
                values[index] = sequence1.charAt(index);

        if (sequence2 instanceof CharSet) {
            char[] array = ((CharSet) sequence2).build();
            // The second sequence starts at offset sequence1.length(). For example, "ab" and "cd"
            // fill indexes 0-1, then 2-3.
            System.arraycopy(array, 0, values, sequence1.length(), array.length);
        }
        else
            for (int index = 0; index < sequence2.length(); index++)
                values[sequence1.length() + index] = sequence2.charAt(index);

        return new CharSet(values);
    }

    /**
     * Constructs a new {@link CharSet} by a given set of {@code limits}.
     * Every two elements describe an inclusive range of characters, and all ranges are appended in order.
     * <p>
     * For example:
     * <pre>
     * {@code of(0x30, 0x39, 0x41, 0x46); // 0-9 followed by A-F}
     * </pre>
     *
     * @param limits the pairs of start and end values.
     *
     * @return a {@link CharSet} with the specified content.
     *
     * @throws IllegalArgumentException if the length of {@code limits} is not a multiple of two.
     *
     * @see #of(int, int)
     */
    @Nonnull
    @SuppressWarnings ( "ImplicitArrayToString" )
    public static CharSet of(@Nonnull int... limits) {
        // This must be checked before the loop, which reads limits[index + 1] for every even
        // index.
        if (limits.length % 2 != 0) throw new IllegalArgumentException("Limits array length must be multiple of two");
        TextBuilder builder = new TextBuilder();
        // Pairs are appended in the order given and are not merged. Overlapping pairs produce
        // duplicate characters, and of(0x30, 0x39, 0x41, 0x46) gives 10 + 6 = 16 characters.
        for (int index = 0; index < limits.length; index += 2) {
            char[] array = constructArray(limits[index], limits[index + 1]);
            builder.append(array);
        }
        return new CharSet(builder.array());
    }

    /**
     * Constructs a new {@link CharSet} with all ordinal characters from {@code start} to {@code end}.
     * For example:
     * <pre>
     * {@code of(0x00, 0xFF); // ranges from 0x00 to 0xFF}
     * </pre>
     *
     * @param start the start of this {@link CharSet}.
     * @param end   the end of this {@link CharSet}.
     *
     * @return a {@link CharSet} with the specified content.
     *
     * @see #of(int...)
     */
    @Nonnull
    public static CharSet of(int start, int end) {
        return new CharSet(constructArray(start, end));
    }

    /**
     * Constructs a character array from {@code start} to {@code end}.
     *
     * @param start the start limit.
     * @param end   the end limit.
     *
     * @return a char array that contains all characters from {@code start} to {@code end}.
     */
    @Nonnull
    private static char[] constructArray(int start, int end) {
        // The size is end - start + 1, so (0x61, 0x7A) gives 26. The limits are not swapped. With
        // end == start - 1 the array is empty, and a larger reversal gives a negative size and a
        // NegativeArraySizeException.
        char[] array = new char[(end - start) + 1];
        int index = 0;
        for (int ch = start; ch <= end; ch++) {
            // The cast keeps only the low 16 bits, so a limit of 0x10000 is stored as character 0.
            array[index] = (char) ch;
            index++;
        }
        return array;
    }
}
