package com.github.fenvoza.x.charset.exception;

import com.github.fenvoza.x.exception.UncheckedException;

/**
 * The base {@link UncheckedException} to all exceptions related to charsets.
 */
public class CharsetException extends UncheckedException {
    //Constructors *********************************************************************************

    /**
     * Constructs a new instance of this exception with the given message.
     *
     * @param message Text message to associate to the given {@link CharsetException}.
     */
    public CharsetException(CharSequence message) {
        // Every constructor only forwards to UncheckedException, so this type adds no state of its
        // own and callers need not declare or catch it.
        super(message);
    }

    /**
     * Constructs a new instance of this exception with the given message and cause.
     *
     * @param message Text message to associate to the given {@link CharsetException}.
     * @param cause   Cause of the given {@link CharsetException}.
     */
    public CharsetException(CharSequence message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructs a new instance of this exception with the given cause.
     *
     * @param cause The underlying cause of the given {@link CharsetException}.
     */
    public CharsetException(Throwable cause) {
        // Takes only a cause; whatever message the exception reports comes from
        // UncheckedException, not from this class.
        super(cause);
    }
}
