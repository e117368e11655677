package com.github.fenvoza.x.color;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An sRGB colour held as one packed 0xAARRGGBB int. Unlike java.awt.Color(int), the alpha byte is
 * kept, and hashCode() returns the packed int itself, so it can be used as a pixel value.
 */
public class Color {

	/**
	 * Opaque white: alpha, red, green and blue are all 0xFF.
	 */
	public static final Color WHITE = new Color(0xFFFFFFFF);

	private final int argb;

	public Color(final int argb) {
		this.argb = argb;
	}

	@Override
	public boolean equals(@Nullable final Object object) {
		// All 32 bits are compared, so the same RGB with a different alpha is a different colour.
		return (object instanceof Color) && (((Color) object).argb == this.argb);
	}

	@Nonnull
	public java.awt.Color getAwtColor() {
		// The second argument keeps the top byte as alpha; without it the AWT colour would be
		// opaque.
		return new java.awt.Color(this.argb, true);
	}

	public int getBlue() {
		return this.argb & 0xFF;
	}

	public int getGreen() {
		// For 0x80FF8000 this gives 0x80 = 128; getRed gives 255 and getBlue gives 0.
		return (this.argb >> 8) & 0xFF;
	}

	public int getRed() {
		return (this.argb >> 16) & 0xFF;
	}

	/**
	 * The packed 0xAARRGGBB value, alpha included.
	 */
	@Override
	public int hashCode() {
		return this.argb;
	}

}
