package com.github.fenvoza.x.charset.generation.random;

import com.github.fenvoza.x.charset.TextBuilder;
import com.github.fenvoza.x.charset.generation.AbstractTextGenerator;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.collection.tuple.Pair;
import com.github.fenvoza.x.math.random.XRandom;

import javax.annotation.Nonnull;

/**
 * Simple and versatile {@link TextGenerator} whose purpose is to dynamically produce collections
 * of random text tailored to whatever the user requested. The builder-esq pattern is implemented to
 * allow quick and configurable chaining methods for rapid configuration.
 */
public class RandomTextGenerator extends AbstractTextGenerator {
    //Fields ***************************************************************************************

    /**
     * Default {@link CharGenerator} implementation that will generate a character if none of the
     * added generators were selected.
     */
    private CharGenerator       defaultGenerator;

    /**
     * Collection of installed {@link CharGenerator} implementations as well as their selection
     * chances.
     */
    private final XMap<CharGenerator, Double> generators = new XLinkedMap<>();

    /** {@link XRandom} generator used for all internal randomization. */
    private XRandom             random;

    //Constructors *********************************************************************************

    /**
     * Constructor to initialize the {@link RandomTextGenerator} with default settings.
     */
    public RandomTextGenerator() {
        // Defaults give lowercase ASCII letters from a new XRandom, so generation works before any
        // generator is installed.
        setDefaultGenerator(CharGenerator.LOWERCASE);
        setRandom(new XRandom());
    }

    //Getters **************************************************************************************

    @Nonnull
    public CharGenerator getDefaultGenerator() {
        return defaultGenerator;
    }

    @Nonnull
    public XMap<CharGenerator, Double> getGenerators() {
        return generators;
    }

    @Nonnull
    public XRandom getRandom() {
        return random;
    }

    //Methods **************************************************************************************

    /**
     * Installs a custom {@link CharGenerator} that will be used during randomized output.
     *
     * @param generator Character generator implementation used to derive random characters.
     * @param chance    Likelihood of this character being generated each iteration.
     *
     * @return <code>true</code> if successfully installed.
     */
    public boolean install(@Nonnull CharGenerator generator, double chance) {
        // The result is whatever XMap.add reports, so installing a generator that is already a key
        // may return false and not change its chance.
        return getGenerators().add(generator, chance);
    }

    /**
     * Installs a custom {@link CharGenerator} that will be used during randomized output.
     *
     * @param generator Character generator type used to derive random characters.
     * @param chance    Likelihood of this character being generated each iteration.
     *
     * @return <code>true</code> if successfully installed.
     */
    public boolean install(@Nonnull Class<? extends CharGenerator> generator, double chance) {
        try {
            // Needs an accessible no-argument constructor; otherwise the reflection failure is
            // rethrown as IllegalArgumentException with the class name.
            final CharGenerator instance = generator.newInstance();
            return install(instance, chance);
        } catch(IllegalAccessException | InstantiationException exception) {
            throw new IllegalArgumentException("Failed to instantiate " +
                    generator.getName(), exception);
        }
    }

    //Setters **************************************************************************************

    /**
     * Configures the {@link CharGenerator} needed to produce a random character if none of the
     * installed generators were selected. This allows your randomized text to seem continuous even
     * if the likelihood of generation being selected was low.
     * <p>
     * Note: This will be chosen if no matching generator was selected.
     *
     * @param defaultGenerator New default character generator implementation.
     */
    public void setDefaultGenerator(@Nonnull Class<? extends CharGenerator> defaultGenerator) {
        try {
            // Uses the same reflective instantiation and failure handling as install, then
            // forwards to the instance setter.
            setDefaultGenerator(defaultGenerator.newInstance());
        } catch(IllegalAccessException | InstantiationException exception) {
            throw new IllegalArgumentException("Failed to instantiate " +
                    defaultGenerator.getName(), exception);
        }
    }

    /**
     * Configures the {@link CharGenerator} needed to produce a random character if none of the
     * installed generators were selected. This allows your randomized text to seem continuous even
     * if the likelihood of generation being selected was low.
     * <p>
     * Note: This will be chosen if no matching generator was selected.
     *
     * @param defaultGenerator New default character generator implementation.
     */
    public void setDefaultGenerator(@Nonnull CharGenerator defaultGenerator) {
        this.defaultGenerator = defaultGenerator;
    }

    /**
     * Configures the {@link XRandom} to use during the generation process.
     *
     * @param random Random generation algorithm.
     */
    public void setRandom(@Nonnull XRandom random) {
        this.random = random;
    }

    @Override
    protected void build(@Nonnull TextBuilder builder) {
        // The index passed to each CharGenerator counts only the random part, from 0 to getLength
        // minus 1, and leaves out the prefix.
        for (int i = 0; i < getLength(); i++) {
            //Select a character generator
            final Pair<CharGenerator, Double> generatorPair = getGenerators()
                    .selectFirst(pair -> getRandom().chance(pair.getRight()));
            // selectFirst checks generators in insertion order, since the map is linked, and rolls
            // a separate chance for each until one passes. Chances are therefore not exclusive:
            // with A at 0.5 then B at 0.5, A is picked half the time, B a quarter and the default
            // the remaining quarter.
            if (generatorPair != null) {
                final CharGenerator generator = generatorPair.getLeft();
                // The generator gets this instance, so it can read settings such as the length or
                // random source while producing its character.
                builder.append(generator.generate(this, i));
            } else {
                //Default generator
                builder.append(getDefaultGenerator().generate(this, i));
            }
        }
    }
}
