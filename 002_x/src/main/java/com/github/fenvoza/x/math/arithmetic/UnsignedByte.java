package com.github.fenvoza.x.math.arithmetic;

import javax.annotation.Nonnull;

/**
 * An unsigned 8-bit value, 0 to 255.
 */
public final class UnsignedByte extends Number {

	private static final long serialVersionUID = 1L;

	private final int value;

	private UnsignedByte(final int value) {
		this.value = value;
	}

	/**
	 * Returns the unsigned byte made of the low 8 bits of bits; higher bits are dropped, never rejected.
	 *
	 * @param bits The bits, for example a signed byte or a char.
	 * @return The unsigned byte, 0 to 255.
	 */
	@Nonnull
	public static UnsignedByte valueOf(final int bits) {
		// The mask keeps 0 to 255: valueOf(-1) and valueOf(0x1ff) both give 255.
		return new UnsignedByte(bits & 0xff);
	}

	@Override
	public byte byteValue() {
		// Cast back to a signed byte, so a value of 200 returns -56.
		return (byte) this.value;
	}

	public char charValue() {
		// Always a char from 0 to 255, since value never exceeds 255.
		return (char) this.value;
	}

	@Override
	public double doubleValue() {
		return this.value;
	}

	@Override
	public float floatValue() {
		return this.value;
	}

	@Override
	public int intValue() {
		return this.value;
	}

	@Override
	public long longValue() {
		return this.value;
	}
}
