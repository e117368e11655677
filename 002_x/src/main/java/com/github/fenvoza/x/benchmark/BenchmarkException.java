package com.github.fenvoza.x.benchmark;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * Thrown when an actor of a benchmark cannot be created or fails while it runs.
 */
public class BenchmarkException extends UncheckedException {
	/**
	 * Creates a new {@link BenchmarkException}.
	 *
	 * @param message The message
	 * @param cause   The cause
	 */
	public BenchmarkException(final CharSequence message, final Throwable cause) {
		// run() passes whatever an actor threw, Errors included, as the cause.
		super(message, cause);
	}
}
