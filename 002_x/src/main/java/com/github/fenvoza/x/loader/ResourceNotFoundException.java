/*
 * Signals that no resource location produced the requested path; the loader throws it after trying
 * each location in turn, quoting the path in its message.
 */
package com.github.fenvoza.x.loader;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * An exception for when a resource cannot be found.
 */
public class ResourceNotFoundException extends UncheckedException {

	public ResourceNotFoundException(final CharSequence message) {
		super(message);
	}

	public ResourceNotFoundException(final CharSequence message, final Throwable cause) {
		super(message, cause);
	}

	public ResourceNotFoundException(final Throwable cause) {
		super(cause);
	}

}
