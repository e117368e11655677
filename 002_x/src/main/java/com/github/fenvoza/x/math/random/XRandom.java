package com.github.fenvoza.x.math.random;

/**
 * A {@link java.util.Random} with a few extra helpers.
 */
public class XRandom extends java.util.Random {

	/**
	 * The shared instance; {@link java.util.Random} is safe to use from several threads.
	 */
	public static final XRandom INSTANCE = new XRandom();

	private static final long serialVersionUID = 1L;

	/**
	 * Returns true with the given probability: always for 1 or more, never for 0 or less.
	 *
	 * @param probability The probability, 0 to 1.
	 * @return Whether the chance passed.
	 */
	public boolean chance(final double probability) {
		// nextDouble lies in [0, 1), so 1 always passes and 0 never; 0.25 passes about a quarter
		// of the time.
		return this.nextDouble() < probability;
	}
}
