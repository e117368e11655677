package com.github.fenvoza.x.benchmark.actor;

import com.github.fenvoza.x.benchmark.Benchmark;
import com.github.fenvoza.x.benchmark.BenchmarkException;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.Method;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A reflection based implementation of {@link Actor}.
 */
public class ReflectionActor implements Actor {
	/**
	 * The amount of repetitions.
	 */
	private final int                  count;

	/**
	 * The {@link MethodHandle} for the {@link #method}.
	 */
	private final MethodHandle         handle;

	/**
	 * The instance to run the {@link MethodHandle} on.
	 */
	private final Object               instance;

	/**
	 * The backing {@link Method}.
	 */
	private final Method               method;

	/**
	 * The type of the {@link Actor}.
	 */
	private final Type                 type;

	/**
	 * Creates a new {@link ReflectionActor}.
	 *
	 * @param method     The backing {@link Method}
	 * @param attributes The annotation attached to the {@link Method}
	 * @param instance   The instance to run the method on
	 *
	 * @throws BenchmarkException When the method cannot be accessed
	 */
	public ReflectionActor(@Nonnull final Method method, @Nonnull final Benchmark attributes, @Nullable final Object instance) throws BenchmarkException {
		try {
			// Accessibility is switched on only long enough for unreflect to build a handle for a
			// non-public method.
			method.setAccessible(true);
			this.handle = MethodHandles.lookup().unreflect(method);
		} catch (IllegalAccessException e) {
			throw new BenchmarkException("Could not create MethodHandle for method " + method.getDeclaringClass().getName() + "::" + method.getName(), e);
		} finally {
			// This runs even when unreflect fails, so the Method object never stays accessible.
			// The handle created above keeps the access granted at lookup time.
			method.setAccessible(false);
		}

		// The repetition count and stage come from the annotation, not from the caller.
		this.count = attributes.value();
		this.instance = instance;
		this.method = method;
		this.type = attributes.type();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getCount() {
		return this.count;
	}

	/**
	 * Returns the backing {@link MethodHandle}.
	 *
	 * @return The {@link MethodHandle}
	 */
	@Nonnull
	public MethodHandle getHandle() {
		return this.handle;
	}

	/**
	 * Returns the instance the method should be executed on.
	 *
	 * @return The instance to execute the method on
	 */
	@Nullable
	public Object getInstance() {
		return this.instance;
	}

	/**
	 * Returns the backing {@link Method}.
	 *
	 * @return The {@link Method}
	 */
	@Nonnull
	public final Method getMethod() {
		return this.method;
	}

	/**
	 * {@inheritDoc}
	 */
	@Nonnull
	@Override
	public final String getName() {
		return getMethod().getName();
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
	public final void invoke() throws Throwable {
		// With no instance the handle is called with no arguments, which only suits a static
		// method without parameters. Otherwise the instance is passed as the receiver, the first
		// argument of an unreflected instance method.
		if (getInstance() == null) {
			getHandle().invoke();
		} else {
			getHandle().invoke(getInstance());
		}
	}
}
