/*
 * Immutable width and height pair implementing IBounds; both values are kept exactly as passed,
 * with no checks for negative sizes.
 */
package com.github.fenvoza.x.geometry.bounds;

public class Bounds implements IBounds {

	private final double height;

	private final double width;

	public Bounds(final double width, final double height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public double getHeight() {
		return this.height;
	}

	@Override
	public double getWidth() {
		return this.width;
	}

}
