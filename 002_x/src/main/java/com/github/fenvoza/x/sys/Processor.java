package com.github.fenvoza.x.sys;

import com.github.fenvoza.x.object.Base;

import javax.annotation.Nonnull;

/**
 * The processor of this machine, as described by {@link XSystem#getProcessor()}. Immutable.
 */
public class Processor
    extends Base
{
    /**
     * The order of the values in stringValues() is identifier, architecture, revision, level,
     * cores, which differs from the order of these fields.
     */
    private final String architecture;
    private final int cores;
    private final String identifier;
    private final int level;
    private final String revision;


    /**
     * @param identifier   Identifier of the processor, such as "Intel64 Family 6 Model 158".
     * @param architecture Architecture, such as "AMD64".
     * @param revision     Revision of the processor model.
     * @param level        Level (family) of the processor.
     * @param cores        Number of processors available to the JVM.
     */
    public Processor(@Nonnull String identifier, @Nonnull String architecture, @Nonnull String revision, int level, int cores)
    {
        this.architecture = architecture;
        this.cores = cores;
        this.identifier = identifier;
        this.level = level;
        this.revision = revision;
    }


    @Nonnull
    @Override
    protected Object[] stringValues()
    {
        // The order here is the order of the constructor's parameters, not of the fields.
        return new Object[] { this.identifier, this.architecture, this.revision, this.level, this.cores };
    }
}
