package com.github.fenvoza.x.benchmark;

import com.github.fenvoza.x.benchmark.actor.Actor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method without parameters as an {@link Actor} that a {@link BenchmarkRunner} runs.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Benchmark {
	/**
	 * The amount of repetitions.
	 *
	 * @return The amount of repetitions
	 */
	int value();

	/**
	 * The stage the method is run in.
	 *
	 * @return The type of the {@link Actor}
	 */
	Actor.Type type() default Actor.Type.BENCHMARK;
}
