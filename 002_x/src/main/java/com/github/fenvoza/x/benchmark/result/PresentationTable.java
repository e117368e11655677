package com.github.fenvoza.x.benchmark.result;

import com.github.fenvoza.x.benchmark.BenchmarkRunner;
import com.github.fenvoza.x.collection.view.XView;
import lombok.Getter;

import javax.annotation.Nonnull;

/**
 * A simple class whose {@link Object#toString()} method presents the overall
 * results of a benchmark run.
 */
public abstract class PresentationTable {
	/**
	 * The results.
	 */
	@Nonnull
	@Getter
	private final XView<BenchmarkResult> results;

	/**
	 * The {@link BenchmarkRunner} that executed the results to display.
	 */
	@Nonnull
	@Getter
	private final BenchmarkRunner runner;

	/**
	 * Creates a new {@link PresentationTable}.
	 *
	 * @param runner  The {@link BenchmarkRunner} that executed the run to present
	 * @param results The results of the benchmark
	 */
	public PresentationTable(@Nonnull final BenchmarkRunner runner, @Nonnull final XView<BenchmarkResult> results) {
		// The view is kept as passed in and is only read when present() runs, so the table shows
		// the results as they are at that moment.
		this.results = results;
		this.runner = runner;
	}

	/**
	 * Presents the results contained in the instance.
	 *
	 * @return The string presentation returned by the {@link #toString()} method
	 */
	@Nonnull
	public abstract String present();

	/**
	 * Presents the results contained to a string.
	 *
	 * @return The tabulated results
	 */
	@Override
	@Nonnull
	public final String toString() {
		// Printing or concatenating the table produces the full layout. The method is final, so
		// subclasses change the output only through present().
		return present();
	}
}
