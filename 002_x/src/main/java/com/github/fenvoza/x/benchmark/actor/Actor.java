package com.github.fenvoza.x.benchmark.actor;

import javax.annotation.Nonnull;

/**
 * A unit of work that is executed by a benchmark in multiple steps.
 */
public interface Actor {
	/**
	 * The amount of benchmark runs that are supposed to be executed.
	 *
	 * @return The amount of repetitions
	 */
	int getCount();

	/**
	 * The name the {@link Actor} is given in the
	 * resulting {@link com.github.fenvoza.x.benchmark.result.PresentationTable}
	 *
	 * @return The name of the {@link Actor}
	 */
	@Nonnull
	String getName();

	/**
	 * The type of this {@link Actor}
	 *
	 * @return The type of the {@link Actor}
	 */
	@Nonnull
	Type getType();

	/**
	 * Invokes the {@link Actor} to be benchmarked.
	 *
	 * @throws Throwable When invocation fails
	 */
	void invoke() throws Throwable;

	/**
	 * The stages a benchmark passes through.
	 */
	enum Type {
		/**
		 * The actual benchmark runs.
		 */
		BENCHMARK,

		/**
		 * The method executed after the warmup cycles.
		 */
		POST_WARMUP,

		/**
		 * The method executed before the warmup cycles.
		 */
		PRE_WARMUP,

		/**
		 * The method used for warming up before the benchmark runs.
		 */
		WARMUP
	}
}
