package com.github.fenvoza.x.benchmark.actor;

import com.github.fenvoza.x.lang.function.ExceptionalRunnable;

import javax.annotation.Nonnull;

/**
 * A simple implementation of an {@link Actor} backed by an {@link ExceptionalRunnable}.
 */
public class AnonymousActor implements Actor {
	/**
	 * The amount of repetitions.
	 */
	private final int               count;

	/**
	 * The name of the {@link Actor}.
	 */
	private final String            name;

	/**
	 * The backing {@link ExceptionalRunnable}.
	 */
	private final ExceptionalRunnable runnable;

	/**
	 * The type of the {@link Actor}.
	 */
	private final Type              type;

	/**
	 * Creates a new {@link AnonymousActor}.
	 *
	 * @param name     The name of the {@link Actor}
	 * @param type     The type of the {@link Actor}
	 * @param count    The amount of repetitions
	 * @param runnable The backing {@link ExceptionalRunnable}
	 */
	public AnonymousActor(@Nonnull final String name, @Nonnull final Type type, final int count, @Nonnull final ExceptionalRunnable runnable) {
		// Arguments are stored as given, with no check on count, so zero or negative repetitions
		// pass through to whoever runs the actor.
		this.count = count;
		this.name = name;
		this.runnable = runnable;
		this.type = type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return this.count;
	}

	/**
	 * {@inheritDoc}
	 */
	@Nonnull
	@Override
	public String getName() {
		return this.name;
	}

	/**
	 * {@inheritDoc}
	 */
	@Nonnull
	@Override
	public Type getType() {
		return this.type;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void invoke() throws Throwable {
		// Any exception thrown by the runnable reaches the caller unchanged, so the runner sees
		// the same failure.
		this.runnable.run();
	}
}
