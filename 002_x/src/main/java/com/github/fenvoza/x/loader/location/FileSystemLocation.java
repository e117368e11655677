package com.github.fenvoza.x.loader.location;

import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.loader.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A resource location that loads a resource from a file on the local file system. A relative path
 * is resolved against the working directory.
 */
public class FileSystemLocation implements ResourceLocation {

	@Nullable
	@Override
	public Url getResource(@Nonnull final String path) {
		final File file = this.getFile(path);
		// Null when no regular file exists at the path.
		return file != null ? file.getUrl() : null;
	}

	@Nullable
	@Override
	public InputStream getResourceAsStream(@Nonnull final String path) {
		final File file = this.getFile(path);
		if (file != null) {
			// Like WebLocation, a file that can not be opened counts as not found.
			try {
				return file.newInputStream();
			} catch (final IOException exception) {
				return null;
			}
		}

		return null;
	}

	/**
	 * @return The existing, non-directory file at the given path, or null.
	 */
	@Nullable
	private File getFile(@Nonnull final String path) {
		// Both separators are accepted, as in ClasspathLocation; java.io.File.separatorChar is '/'
		// or '\\' depending on the system.
		try {
			// Every backslash first becomes a slash, then every slash the system separator, so
			// "a\b/c" works on any system.
			final File file = new File(path.replace('\\', '/').replace('/', java.io.File.separatorChar));
			// A directory counts as not found, so it is never opened as a stream.
			return file.exists() && !file.isDirectory() ? file : null;
		} catch (final FileException exception) {
			// A path that File rejects counts as not found rather than failing the lookup.
			return null;
		}
	}
}
