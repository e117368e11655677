package com.github.fenvoza.x.geometry.bounds;

/**
 * A size in two dimensions. The values may be fractions.
 */
public interface IBounds {

	/**
	 * The interface enforces no range; a negative height or width is passed on as given.
	 */
	double getHeight();

	double getWidth();

}
