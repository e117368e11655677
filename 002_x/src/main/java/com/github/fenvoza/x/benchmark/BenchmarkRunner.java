package com.github.fenvoza.x.benchmark;

import com.github.fenvoza.x.benchmark.actor.Actor;
import com.github.fenvoza.x.benchmark.actor.ReflectionActor;
import com.github.fenvoza.x.benchmark.result.BenchmarkResult;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Comparator;

import javax.annotation.Nonnull;

/**
 * Runs {@link Actor}s stage by stage and times the {@link Actor.Type#BENCHMARK} runs.
 */
public class BenchmarkRunner {
	/**
	 * The stages in the order they are run.
	 */
	private static final Actor.Type[] STAGES = {Actor.Type.PRE_WARMUP, Actor.Type.WARMUP, Actor.Type.POST_WARMUP, Actor.Type.BENCHMARK};

	/**
	 * The actors to run.
	 */
	private final XList<Actor> actors = new XArrayList<>();

	/**
	 * Adds an {@link Actor}.
	 *
	 * @param actor The {@link Actor} to run
	 *
	 * @return This runner
	 */
	@Nonnull
	public BenchmarkRunner add(@Nonnull final Actor actor) {
		this.actors.add(actor);
		return this;
	}

	/**
	 * Adds a {@link ReflectionActor} for each {@link Benchmark} method declared by the class of the instance, in the
	 * order of their names; static methods are run without the instance.
	 *
	 * @param instance The instance to run the methods on
	 *
	 * @return This runner
	 *
	 * @throws BenchmarkException When a method cannot be accessed
	 */
	@Nonnull
	public BenchmarkRunner addBenchmarks(@Nonnull final Object instance) throws BenchmarkException {
		final Method[] methods = instance.getClass().getDeclaredMethods();

		// getDeclaredMethods returns methods in no fixed order; sorting by name makes the run
		// order repeatable. Inherited methods are not included.
		Arrays.sort(methods, Comparator.comparing(Method::getName));
		for (final Method method : methods) {
			final Benchmark attributes = method.getAnnotation(Benchmark.class);

			if (attributes != null) {
				// Static methods get a null target.
				add(new ReflectionActor(method, attributes, Modifier.isStatic(method.getModifiers()) ? null : instance));
			}
		}
		return this;
	}

	/**
	 * Runs every stage in order ({@link Actor.Type#PRE_WARMUP}, {@link Actor.Type#WARMUP},
	 * {@link Actor.Type#POST_WARMUP}, {@link Actor.Type#BENCHMARK}), each actor of the stage its count of times.
	 *
	 * @return One result per {@link Actor.Type#BENCHMARK} actor, with its times in milliseconds
	 *
	 * @throws BenchmarkException When an actor fails
	 */
	@Nonnull
	public XView<BenchmarkResult> run() throws BenchmarkException {
		final XList<BenchmarkResult> results = new XArrayList<>();

		for (final Actor.Type stage : STAGES) {
			// Within a stage, actors run in the order they were added.
			for (final Actor actor : this.actors) {
				if (actor.getType() != stage) {
					continue;
				}

				// A negative count runs zero times. A BENCHMARK actor with count 0 still yields a
				// result, with all values 0.
				final long[] times = new long[Math.max(actor.getCount(), 0)];

				for (int i = 0; i < times.length; i++) {
					final long start = System.nanoTime();

					try {
						actor.invoke();
					} catch (final Throwable throwable) {
						throw new BenchmarkException("Actor " + actor.getName() + " failed", throwable);
					}
					times[i] = System.nanoTime() - start;
				}
				if (stage == Actor.Type.BENCHMARK) {
					results.add(toResult(actor, times));
				}
			}
		}
		return new XBasicView<>(results);
	}

	/**
	 * Sums up the run times of an {@link Actor}.
	 *
	 * @param actor The {@link Actor}
	 * @param times The time of each run in nanoseconds
	 *
	 * @return The result in milliseconds
	 */
	@Nonnull
	private static BenchmarkResult toResult(@Nonnull final Actor actor, @Nonnull final long[] times) {
		// Each run is cut down to whole milliseconds before sorting, e.g. 1,999,999 ns counts as 1
		// ms. The total uses the raw nanoseconds, so total and average are not built from the
		// cut-down values.
		final long[] millis = Arrays.stream(times).map(time -> time / 1_000_000).sorted().toArray();
		final long   total  = Arrays.stream(times).sum();
		long         mode   = 0;
		int          most   = 0;

		if (millis.length == 0) {
			return new BenchmarkResult(actor, 0, 0, 0, 0);
		}
		// Walks each group of equal values in the sorted array. Because of the strict > the
		// smallest value wins a tie, e.g. {1, 1, 2, 2} gives mode 1.
		for (int i = 0, run; i < millis.length; i += run) {
			run = 1;
			while (i + run < millis.length && millis[i + run] == millis[i]) {
				run++;
			}
			if (run > most) {
				most = run;
				mode = millis[i];
			}
		}
		// The median averages the two middle values with long division, e.g. {1, 2, 3, 4} gives (2
		// + 3) / 2 = 2. For an odd length both indexes point at the same element.
		return new BenchmarkResult(actor, total / 1_000_000, total / 1_000_000.0 / millis.length,
		                           (millis[(millis.length - 1) / 2] + millis[millis.length / 2]) / 2, mode);
	}
}
