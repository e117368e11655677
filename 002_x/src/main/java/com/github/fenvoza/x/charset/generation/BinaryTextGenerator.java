package com.github.fenvoza.x.charset.generation;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.math.random.XRandom;

import java.util.Random;

import javax.annotation.Nonnull;

/**
 * Binary text generator responsible for only generating the characters representing
 * <code>1</code> and <code>0</code>.
 */
public class BinaryTextGenerator extends AbstractTextGenerator {
    //Fields ***************************************************************************************

    /** Random generator used to derive the truth value that would be used per character. */
    private Random random;

    //Constructors *********************************************************************************

    /**
     * Constructor to initialize a {@link BinaryTextGenerator} with default settings.
     */
    public BinaryTextGenerator() {
        // Without an argument every instance shares XRandom.INSTANCE rather than getting its own
        // generator.
        this(XRandom.INSTANCE);
    }

    /**
     * Constructor to initialize a {@link BinaryTextGenerator} with a set {@link Random} generator
     * instance.
     *
     * @param random Random instance to generate truth values from.
     */
    public BinaryTextGenerator(@Nonnull Random random) {
        this.random = random;
    }

    //Getters **************************************************************************************

    @Nonnull
    public Random getRandom() {
        return random;
    }

    //Setters **************************************************************************************

    public void setRandom(@Nonnull Random random) {
        this.random = random;
    }

    //Methods **************************************************************************************

    @Override
    protected void build(@Nonnull TextBuilder builder) {
        // getLength and getRandom are read on every pass, so the loop always uses the current
        // settings of this instance.
        for (int i = 0; i < getLength(); i++) {
            // Each character is one independent boolean draw, so '1' and '0' are as even as the
            // Random source makes nextBoolean.
            builder.append(getRandom().nextBoolean() ? '1' : '0');
        }
    }
}
