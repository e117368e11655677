package com.github.fenvoza.x.charset.generation;

import com.github.fenvoza.x.charset.TextBuilder;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base {@link TextGenerator} implementation responsible for only handling fields related to
 * {@link TextGenerator} and providing a standard to when text should be built as well as applied
 * prefixes and suffixes.
 */
public abstract class AbstractTextGenerator implements TextGenerator {
    //Fields ***************************************************************************************

    /** Total amount of characters to generate. */
    private int length;

    /** Non-random prefix text. */
    private String prefix;

    /** Non-random suffix text. */
    private String suffix;

    //Constructors *********************************************************************************

    /**
     * Constructor to initialize the generator with default settings.
     */
    public AbstractTextGenerator() {
        // Every generator starts at ten random characters until setLength is called.
        setLength(10);
    }

    //Methods **************************************************************************************

    /**
     * {@inheritDoc}
     */
    @Override
    @Nonnull
    public <E extends CharSequence> E generate(@Nonnull Class<E> type) {
        // A fresh builder per call keeps successive generate calls from sharing text; the order is
        // prefix, then build, then suffix.
        final TextBuilder builder = new TextBuilder();
        if (hasPrefix()) {
            builder.append(getPrefix());
        }
        // Subclasses write exactly the random part here; the prefix and suffix do not count toward
        // getLength. With length 10, prefix "id-" and no suffix, the result has 13 characters.
        build(builder);
        if (hasSuffix()) {
            builder.append(getSuffix());
        }
        return builder.get(type);
    }

    @Override
    public int getLength() {
        return length;
    }

    @Nullable
    @Override
    public String getPrefix() {
        return prefix;
    }

    @Nullable
    @Override
    public String getSuffix() {
        return suffix;
    }

    /**
     * Builds the random generated text and manipulates the {@link TextBuilder} to contain random
     * generated characters.
     *
     * @param builder Text builder which holds the generated text.
     */
    protected abstract void build(@Nonnull TextBuilder builder);

    @Nonnull
    @Override
    public AbstractTextGenerator setLength(int length) {
        // No range check: zero yields only prefix and suffix, and a negative value leaves the
        // build loop with no iterations.
        this.length = length;
        return this;
    }

    @Nonnull
    @Override
    public AbstractTextGenerator setPrefix(@Nullable CharSequence prefix) {
        // The prefix is stored as a String snapshot, so later changes to a mutable CharSequence
        // argument are not seen; null clears it.
        this.prefix = (prefix != null ? prefix.toString() : null);
        return this;
    }

    @Nonnull
    @Override
    public AbstractTextGenerator setSuffix(@Nullable CharSequence suffix) {
        this.suffix = (suffix != null ? suffix.toString() : null);
        return this;
    }
}
