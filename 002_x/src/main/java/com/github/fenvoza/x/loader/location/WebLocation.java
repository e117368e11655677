/*
 * Treats the whole path as a URL. A path that the Url type rejects yields null, and so does a URL
 * whose stream cannot be opened, so the loader moves on to its next location.
 */
package com.github.fenvoza.x.loader.location;

import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.loader.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A resource location that treats the path as a URL and loads the resource from it.
 */
public class WebLocation implements ResourceLocation {

	@Nullable
	@Override
	public Url getResource(@Nonnull final String path) {
		try {
			// Any string that parses as a URL counts as found here, with no check that something
			// exists behind it.
			return new Url(path);
		} catch (final UrlException exception) {
			return null;
		}
	}

	@Nullable
	@Override
	public InputStream getResourceAsStream(@Nonnull final String path) {
		final Url url = this.getResource(path);
		if (url != null) {
			try {
				return url.newInputStream();
			} catch (final IOException exception) {
				return null;
			}
		}

		return null;
	}
}
