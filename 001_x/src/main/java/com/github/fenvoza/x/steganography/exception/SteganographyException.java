/*
 * Unchecked exception type whose three constructors pass a message, a message with cause, or a
 * cause straight to UncheckedException.
 */
package com.github.fenvoza.x.steganography.exception;

import com.github.fenvoza.x.exception.UncheckedException;

public class SteganographyException extends UncheckedException {

    public SteganographyException(final CharSequence message) {
        super(message);
    }

    public SteganographyException(final CharSequence message, final Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps only the cause; any message is whatever UncheckedException derives from it.
     */
    public SteganographyException(final Throwable cause) {
        super(cause);
    }

}
