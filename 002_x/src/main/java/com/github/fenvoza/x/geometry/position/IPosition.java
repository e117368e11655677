package com.github.fenvoza.x.geometry.position;

import java.awt.Point;

import javax.annotation.Nonnull;

/**
 * A point in two dimensions. The coordinates may be fractions.
 */
public interface IPosition {

	double getX();

	double getY();

	/**
	 * The coordinates are cut to whole numbers, as a cast to int does.
	 */
	@Nonnull
	default Point toPoint() {
		// Truncation goes toward zero: (-1.7, 2.9) becomes (-1, 2); values beyond the int range
		// clamp to its limits.
		return new Point((int) this.getX(), (int) this.getY());
	}

}
