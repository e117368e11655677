/*
 * Converts integers between radixes with BigInteger. Strings are parsed in a source radix, and
 * values are printed in a target radix in upper case. Each isEncodable overload runs the matching
 * encode and reports whether it threw NumberFormatException. A radix outside Character.MIN_RADIX
 * to MAX_RADIX (2 to 36) is refused, either by the BigInteger constructor or by the explicit
 * checks.
 */
package com.github.fenvoza.x.math;

import java.math.BigInteger;

import javax.annotation.Nonnull;

public class BaseConverter {

	public static final int BINARY = 2;

	public static final int DECIMAL = 10;

	public static final int HEXADECIMAL = 16;

	public static final int OCTAL = 8;

	@Nonnull
	public static BigInteger encode(@Nonnull final String source, final int sourceRadix) throws NumberFormatException {
		// Accepts one leading minus or plus sign; an empty string or a digit that is not valid in
		// the radix throws.
		return new BigInteger(source,
							  sourceRadix);
	}

	@Nonnull
	public static String encode(@Nonnull final String source, final int sourceRadix, final int targetRadix)
			throws NumberFormatException {
		// For example, "ff" in radix 16 converted to radix 2 gives "11111111", and "255" converted
		// to radix 16 gives "FF".
		return new BigInteger(source, sourceRadix).toString(targetRadix)
												  .toUpperCase();
	}

	@Nonnull
	public static String encode(final int source, final int radix) {
		// BigInteger.toString falls back to radix 10 for an out-of-range radix instead of
		// throwing, so such a radix is refused here, as new BigInteger refuses a source radix.
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
			throw new NumberFormatException("Radix out of range: " + radix);
		return BigInteger.valueOf(source)
						 .toString(radix)
						 .toUpperCase();
	}

	@Nonnull
	public static String encode(final long source, final int radix) {
		if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
			throw new NumberFormatException("Radix out of range: " + radix);
		return BigInteger.valueOf(source)
						 .toString(radix)
						 .toUpperCase();
	}

	public static int encodeToInt(@Nonnull final String source, final int sourceRadix) throws NumberFormatException {
		// intValue keeps only the low 32 bits, so a value that is too large wraps instead of
		// throwing: "80000000" in radix 16 gives Integer.MIN_VALUE.
		return BaseConverter.encode(source,
									sourceRadix)
							.intValue();
	}

	public static long encodeToLong(@Nonnull final String source, final int sourceRadix) throws NumberFormatException {
		// longValue likewise keeps only the low 64 bits of a larger value.
		return BaseConverter.encode(source,
									sourceRadix)
							.longValue();
	}

	public static boolean isEncodable(@Nonnull final String source, final int sourceRadix) {
		try {
			BaseConverter.encode(source, sourceRadix);
			return true;
		} catch (final NumberFormatException exception) {
			return false;
		}
	}

	public static boolean isEncodable(@Nonnull final String source, final int sourceRadix, final int targetRadix) {
		try {
			BaseConverter.encode(source, sourceRadix, targetRadix);
			return true;
		} catch (final NumberFormatException exception) {
			return false;
		}
	}

	public static boolean isEncodable(final int source, final int radix) {
		try {
			BaseConverter.encode(source, radix);
			return true;
		} catch (final NumberFormatException exception) {
			return false;
		}
	}

	public static boolean isEncodable(final long source, final int radix) {
		try {
			BaseConverter.encode(source, radix);
			return true;
		} catch (final NumberFormatException exception) {
			return false;
		}
	}
}
