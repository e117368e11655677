package com.github.fenvoza.x.activity.logging;

import com.github.fenvoza.x.io.stream.TextWriter;

import java.io.OutputStream;
import java.io.PrintStream;

import javax.annotation.Nonnull;

/**
 * Contains a {@link #getWriter textual writer} that directly communicates with a {@link #newOutputStream byte stream},
 * and doesn't require initialization.
 *
 * @see AbstractLogger
 * @see XLogger
 */
public class PersistentLogger extends AbstractLogger {
    /**
     * Returned by every newOutputStream call, so all callers share this one stream.
     */
    private final PrintStream output;
    private final TextWriter outputWriter;

    /**
     * Creates a {@link Logger Logger Object} that communicates with the {@link #output byte stream}.
     *
     * @param output
     *         The stream that is used by the logger.
     */
    public PersistentLogger(@Nonnull OutputStream output) {
        // An existing PrintStream is reused as is, so newOutputStream hands back the caller's own
        // stream instead of a wrapper.
        this.output = output instanceof PrintStream ? ((PrintStream) output) : new PrintStream(output);
        // The writer wraps the raw stream passed in, not the PrintStream chosen above, so both
        // write to the same underlying output.
        this.outputWriter = new TextWriter(output);
    }

    /**
     * Creates a named {@link Logger Logger Object} that communicates with the {@link #output byte stream}.
     *
     * @param name
     *         The name of the logger.
     * @param output
     *         The stream that is used by the logger.
     */
    public PersistentLogger(@Nonnull CharSequence name, @Nonnull OutputStream output) {
        // Same setup as the unnamed constructor, after the name is handed to AbstractLogger.
        super(name);
        this.output = output instanceof PrintStream ? ((PrintStream) output) : new PrintStream(output);
        this.outputWriter = new TextWriter(output);
    }

    @Nonnull
    @Override
    public TextWriter getWriter() {
        return outputWriter;
    }

    @Nonnull
    @Override
    public PrintStream newOutputStream() {
        return output;
    }
}
