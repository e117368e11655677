package com.github.fenvoza.x.benchmark.result;

import com.github.fenvoza.x.benchmark.actor.Actor;
import com.github.fenvoza.x.object.AutoBase;
import lombok.Getter;

import javax.annotation.Nonnull;

/**
 * The result of an overall benchmark run of an {@link Actor}.
 */
@Getter
public class BenchmarkResult extends AutoBase {
	/**
	 * The actor the results were collected from.
	 */
	@Nonnull
	private final Actor actor;

	/**
	 * The average duration of all runs.
	 */
	private final double average;

	/**
	 * The median duration of all runs.
	 */
	private final long   median;

	/**
	 * The mode duration of all runs.
	 */
	private final long   mode;

	/**
	 * The total amount of all run times combined.
	 */
	private final long   total;

	/**
	 * Creates a new {@link BenchmarkResult}.
	 *
	 * @param actor   The actor the results were collected from
	 * @param total   The total time of all runs combined
	 * @param average The average time of all runs
	 * @param median  The median time of all runs
	 * @param mode    The mode time of all runs
	 */
	public BenchmarkResult(@Nonnull final Actor actor, final long total, final double average, final long median, final long mode) {
		// The figures are stored as the caller computed them. Nothing checks that average, median
		// and mode agree with total or with the actor's count.
		this.actor = actor;
		this.average = average;
		this.median = median;
		this.mode = mode;
		this.total = total;
	}
}
