package com.github.fenvoza.x.math.arithmetic;

import javax.annotation.Nonnull;

/**
 * An unsigned 32-bit value, 0 to 4294967295.
 */
public final class UnsignedInt extends Number {

	private static final long serialVersionUID = 1L;

	private final int bits;

	private UnsignedInt(final int bits) {
		this.bits = bits;
	}

	@Nonnull
	public static UnsignedInt valueOf(final int bits) {
		return new UnsignedInt(bits);
	}

	@Override
	public double doubleValue() {
		// Goes through longValue so values above Integer.MAX_VALUE stay positive.
		return this.longValue();
	}

	@Override
	public float floatValue() {
		// A float keeps 24 bits of precision, so large values are rounded.
		return this.longValue();
	}

	/**
	 * Returns the raw 32 bits, so values above {@link Integer#MAX_VALUE} are negative.
	 */
	@Override
	public int intValue() {
		return this.bits;
	}

	@Override
	public long longValue() {
		// Zero-extends the bits: bits -1 gives 4294967295.
		return Integer.toUnsignedLong(this.bits);
	}
}
