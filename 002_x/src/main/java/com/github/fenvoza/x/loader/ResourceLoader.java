package com.github.fenvoza.x.loader;

import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.loader.location.ClasspathLocation;
import com.github.fenvoza.x.loader.location.FileSystemLocation;
import com.github.fenvoza.x.loader.location.WebLocation;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

/**
 * An evolution of {@link ClassLoader} in a sense that aims to provide easy access to resources.
 */
public class ResourceLoader extends XArrayList<ResourceLocation> {

	private static ResourceLoader instance;

	/**
	 * @param path
	 *     The path of the resource to get as an {@link Url}.
	 *
	 * @return An {@link Url} to the resource located at the given {@link String path}.
	 */
	@Nonnull
	public Url getResource(@Nonnull final CharSequence path) throws ResourceNotFoundException {
		final String value = path.toString();

		// Locations are tried in list order and the first non-null URL wins, so the default order
		// classpath, file system, web decides which copy is used when a path matches more than
		// one.
		for (final ResourceLocation location : this) {
			final Url resource = location.getResource(value);
			if (resource != null) {
				return resource;
			}
		}

		// Reached on an empty list too; ResourceNotFoundException is unchecked, so callers are not
		// forced to catch it.
		throw new ResourceNotFoundException("Resource not found \"" + value + "\"");
	}

	/**
	 * @param path
	 *     The path of the resource as a {@link CharSequence}.
	 *
	 * @return A resource as an {@link InputStream} based off its {@link CharSequence path}.
	 */
	@Nonnull
	public InputStream getResourceAsStream(@Nonnull final CharSequence path) throws ResourceNotFoundException {
		final String value = path.toString();

		// Same first-match order as getResource; the returned stream belongs to the caller, who
		// must close it.
		for (final ResourceLocation location : this) {
			final InputStream stream = location.getResourceAsStream(value);
			if (stream != null) {
				return stream;
			}
		}

		throw new ResourceNotFoundException("Resource not found \"" + path + "\"");
	}

	/**
	 * @param path
	 *     The path of the resource.
	 *
	 * @return true if the resource leads to a valid resource.
	 */
	public boolean resourceExists(@Nonnull final CharSequence path) {
		// This opens a real stream only to test for existence, and a web path may make a
		// network request; the stream is closed again.
		try (final InputStream stream = this.getResourceAsStream(path)) {
			return stream != null;
		} catch (final ResourceNotFoundException exception) {
			return false;
		} catch (final IOException exception) {
			// The stream was opened, so the resource exists even if closing it failed.
			return true;
		}
	}

	/**
	 * @param path
	 *     The path of the resource to get as an {@link Url}.
	 *
	 * @return An {@link Url} to the resource located at the given {@link String path}.
	 */
	@Nonnull
	public static Url defaultResource(@Nonnull final CharSequence path) throws ResourceNotFoundException {
		return ResourceLoader.getDefault()
							 .getResource(path);
	}

	/**
	 * @param path
	 *     The path of the resource as a {@link CharSequence}.
	 *
	 * @return A resource as an {@link InputStream} based off its {@link CharSequence path}.
	 */
	@Nonnull
	public static InputStream defaultResourceAsStream(@Nonnull final CharSequence path)
			throws ResourceNotFoundException {
		return ResourceLoader.getDefault()
							 .getResourceAsStream(path);
	}

	/**
	 * @param path
	 *     The path of the resource.
	 *
	 * @return true if the resource leads to a valid resource.
	 */
	public static boolean defaultResourceExists(@Nonnull final CharSequence path) {
		return ResourceLoader.getDefault()
							 .resourceExists(path);
	}

	/**
	 * Gets the default resource loader instance. initialized {@link ClasspathLocation},
	 * {@link FileSystemLocation} and {@link WebLocation} into the {@link ResourceLoader}.
	 *
	 * @return The default instance of {@link ResourceLoader}.
	 */
	@Nonnull
	public static synchronized ResourceLoader getDefault() {
		// Lazy creation, synchronized so that two threads calling this first at the same time
		// get the same, fully filled loader.
		if (ResourceLoader.instance == null) {
			ResourceLoader.instance = new ResourceLoader();
			// Order matters here: classpath first, then file system, with the web location last
			// because it accepts any string that parses as a URL.
			ResourceLoader.instance.addAll(new ResourceLocation[]{new ClasspathLocation(), new FileSystemLocation(),
					new WebLocation()});
		}
		return ResourceLoader.instance;
	}

}
