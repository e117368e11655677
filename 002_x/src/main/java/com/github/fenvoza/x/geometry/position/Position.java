/*
 * Immutable point implementing IPosition, keeping both coordinates exactly as passed to the
 * constructor, with no range checks or rounding.
 */
package com.github.fenvoza.x.geometry.position;

public class Position implements IPosition {

	private final double x;

	private final double y;

	/**
	 * The origin, (0, 0).
	 */
	public Position() {
		this(0, 0);
	}

	public Position(final double x, final double y) {
		this.x = x;
		this.y = y;
	}

	@Override
	public double getX() {
		return this.x;
	}

	@Override
	public double getY() {
		return this.y;
	}

}
