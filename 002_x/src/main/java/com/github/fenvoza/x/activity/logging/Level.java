package com.github.fenvoza.x.activity.logging;

/**
 * The levels a {@link Logger} processes its print requests at; each level can be {@link Logger#disable disabled} and
 * {@link Logger#enable enabled} on its own.
 *
 * @see Logger
 */
public enum Level {
    /**
     * Messages that help debugging.
     */
    DEBUG,

    /**
     * Informational messages, the level used whenever a caller gives none.
     */
    INFO,

    /**
     * Warnings.
     */
    WARN,

    /**
     * Messages of the library itself.
     */
    INTERNAL
}
