/*
 * Resolves a path against a class loader, by default the one that loaded this class, and turns
 * backslashes into forward slashes before asking it for a URL or a stream. A missing resource
 * gives null, so the loader can go on to its next location.
 */
package com.github.fenvoza.x.loader.location;

import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.loader.ResourceLocation;

import java.io.InputStream;
import java.net.URL;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A resource location that loads a resource that is on the current classpath.
 */
public class ClasspathLocation implements ResourceLocation {

	private final ClassLoader classLoader;

	public ClasspathLocation() {
		this(ClasspathLocation.class.getClassLoader());
	}

	public ClasspathLocation(@Nonnull final ClassLoader classLoader) {
		this.classLoader = classLoader;
	}

	@Nonnull
	public ClassLoader getClassLoader() {
		return this.classLoader;
	}

	@Nullable
	@Override
	public Url getResource(@Nonnull final String path) {
		// Class loader resource names are separated by '/', so "a\\b.txt" is looked up as
		// "a/b.txt".
		final URL handle = this.getClassLoader()
							   .getResource(path.replace('\\', '/'));
		return handle != null ? new Url(handle) : null;
	}

	@Nullable
	@Override
	public InputStream getResourceAsStream(@Nonnull final String path) {
		return this.getClassLoader()
				   .getResourceAsStream(path.replace('\\', '/'));
	}
}
