/*
 * Holds an int clamped into an inclusive minimum and maximum, 0 to 100 unless given, and derives
 * its position as a fraction of that span. Instances are ordered by value alone, with their bounds
 * ignored.
 */
package com.github.fenvoza.x.math;

import com.github.fenvoza.x.object.Base;

import javax.annotation.Nonnull;

public class IntRange extends Base implements Comparable<IntRange> {

	private final int maxValue;

	private final int minValue;

	private final int value;

	public IntRange(final double percent) {
		// Rounds to the nearest whole percent, so 0.29 becomes 29 and 0.999 becomes 100.
		this((int) Math.round(percent * 100), 0, 100);
	}

	public IntRange(final int value) {
		this(value, 100);
	}

	public IntRange(final int value, final int maxValue) {
		this(value, 0, maxValue);
	}

	public IntRange(final int value, final int minValue, final int maxValue) {
		this.maxValue = maxValue;
		this.minValue = minValue;
		// For example, value 150 with bounds 0 and 100 stores 100, and -5 stores 0.
		this.value = Math.max(minValue, Math.min(value, maxValue));
	}

	@Override
	public int compareTo(@Nonnull final IntRange object) {
		return Integer.compare(this.getValue(),
							   object.getValue());
	}

	public int getIntPercent() {
		return (int) Math.round(this.getPercent() * 100);
	}

	public int getMaxValue() {
		return this.maxValue;
	}

	public int getMinValue() {
		return this.minValue;
	}

	public double getPercent() {
		// Value 25 with bounds 0 and 50 gives 0.5. Equal bounds make this 0.0 / 0, which is NaN.
		return (double) (this.getValue() - this.getMinValue()) / (this.getMaxValue() - this.getMinValue());
	}

	public int getValue() {
		return this.value;
	}

	@Nonnull
	@Override
	protected Object[] stringValues() {
		return new Object[]{this.getMinValue(), this.getValue(), this.getMaxValue()};
	}

}
