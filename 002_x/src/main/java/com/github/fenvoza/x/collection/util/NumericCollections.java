package com.github.fenvoza.x.collection.util;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.store.XStore;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;

import javax.annotation.Nonnull;

/**
 * Utility class for operating with collections containing numbers.
 */
public final class NumericCollections {

	/**
	 * Only static conversions live here, so no instance is ever needed.
	 */
	private NumericCollections() {
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static boolean[] toBooleanArray(@Nonnull XStore<Boolean> store) {
		// The array is sized from size() before iterating, so the store must yield exactly that
		// many elements. More throws ArrayIndexOutOfBoundsException, and fewer leave trailing
		// false entries.
		final boolean[] result = new boolean[store.size()];
		int index = 0;
		for (final Boolean object : store) {
			// Unboxing a null element throws NullPointerException, and the same holds for every
			// Number-based conversion here.
			result[index++] = object;
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static byte[] toByteArray(@Nonnull XStore<? extends Number> store) {
		final byte[] result = new byte[store.size()];
		int index = 0;
		for (final Number object : store) {
			// byteValue keeps only the low 8 bits of an integral source, so an Integer 300 becomes
			// 44 (300 - 256).
			result[index++] = object.byteValue();
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static char[] toCharArray(@Nonnull XStore<? extends Number> store) {
		final char[] result = new char[store.size()];
		int index = 0;
		for (final Number object : store) {
			result[index++] = (char) object.intValue();
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static double[] toDoubleArray(@Nonnull XStore<? extends Number> store) {
		final double[] result = new double[store.size()];
		int index = 0;
		for (final Number object : store) {
			// Long values above 2^53 are not all exactly representable as double and may be
			// rounded.
			result[index++] = object.doubleValue();
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static float[] toFloatArray(@Nonnull XStore<? extends Number> store) {
		final float[] result = new float[store.size()];
		int index = 0;
		for (final Number object : store) {
			// A float holds a 24-bit significand, so an Integer 16777217 comes back as 16777216.
			result[index++] = object.floatValue();
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static int[] toIntArray(@Nonnull XStore<? extends Number> store) {
		final int[] result = new int[store.size()];
		int index = 0;
		for (final Number object : store) {
			// Wider sources are narrowed, so a Long 4294967297 (2^32 + 1) becomes 1 and a Double
			// 3.9 becomes 3.
			result[index++] = object.intValue();
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Boolean> toList(@Nonnull boolean... array) {
		// Each call builds a new list with every value boxed in array order, and an empty array
		// gives an empty list.
		final XList<Boolean> result = new XArrayList<>();
		for (final boolean value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Byte> toList(@Nonnull byte... array) {
		final XList<Byte> result = new XArrayList<>();
		for (final byte value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Character> toList(@Nonnull char... array) {
		final XList<Character> result = new XArrayList<>();
		for (final char value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Double> toList(@Nonnull double... array) {
		final XList<Double> result = new XArrayList<>();
		for (final double value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Float> toList(@Nonnull float... array) {
		final XList<Float> result = new XArrayList<>();
		for (final float value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Integer> toList(@Nonnull int... array) {
		final XList<Integer> result = new XArrayList<>();
		for (final int value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Long> toList(@Nonnull long... array) {
		final XList<Long> result = new XArrayList<>();
		for (final long value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XList}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XList}-version of the given {@code array}.
	 */
	@Nonnull
	public static XList<Short> toList(@Nonnull short... array) {
		final XList<Short> result = new XArrayList<>();
		for (final short value : array) {
			result.add(value);
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static long[] toLongArray(@Nonnull XStore<? extends Number> store) {
		final long[] result = new long[store.size()];
		int index = 0;
		for (final Number object : store) {
			// A Double is truncated toward zero, so -2.7 becomes -2.
			result[index++] = object.longValue();
		}
		return result;
	}

	/**
	 * Converts the given {@link XStore} into an {@code array}.
	 *
	 * @param store The source.
	 *
	 * @return The {@code array}-version of the given {@code store}.
	 */
	@Nonnull
	public static short[] toShortArray(@Nonnull XStore<? extends Number> store) {
		final short[] result = new short[store.size()];
		int index = 0;
		for (final Number object : store) {
			// Values outside the short range wrap, so 70000 becomes 4464 (70000 - 65536).
			result[index++] = object.shortValue();
		}
		return result;
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Boolean> toView(@Nonnull boolean... array) {
		// The values are copied into a fresh list first, so later writes to the array do not show
		// through the view.
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Byte> toView(@Nonnull byte... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Character> toView(@Nonnull char... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Double> toView(@Nonnull double... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Float> toView(@Nonnull float... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Integer> toView(@Nonnull int... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Long> toView(@Nonnull long... array) {
		return new XBasicView<>(toList(array));
	}

	/**
	 * Converts the given {@code array} into an {@link XView}.
	 *
	 * @param array The {@code array}.
	 *
	 * @return The {@link XView}-version of the given {@code array}.
	 */
	@Nonnull
	public static XView<Short> toView(@Nonnull short... array) {
		return new XBasicView<>(toList(array));
	}
}
