package com.github.fenvoza.x.loader;

import com.github.fenvoza.x.io.Url;

import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Represents a method of retrieving a resource.
 */
public interface ResourceLocation {

	/**
	 * @param path
	 *     The path of the resource to get as an {@link Url}.
	 *
	 * @return An {@link Url} to the resource located at the given {@link String path}.
	 */
	@Nullable
	Url getResource(@Nonnull String path);

	/**
	 * @param path
	 *     The path of the resource as a {@link String}.
	 *
	 * @return A resource as an {@link InputStream} based off its {@link String path}.
	 */
	@Nullable
	InputStream getResourceAsStream(@Nonnull String path);

}
