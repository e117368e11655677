package com.github.fenvoza.x.activity.logging.translator;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A set of translators, each turning the objects of one type into the text that is printed.
 *
 * @see com.github.fenvoza.x.activity.logging.Logger#getTranslators()
 */
public class TranslatorSet {
    /**
     * The translators by the type they accept, in the order they were added.
     */
    private final Map<Class<?>, Function<Object, String>> translators = new LinkedHashMap<>();

    /**
     * Adds a translator for the objects of the specified type, replacing the one set earlier for that type.
     *
     * @param type
     *         The type of the objects the translator accepts.
     * @param translator
     *         The function that turns such an object into its text.
     * @param <T>
     *         The accepted type.
     *
     * @return This set.
     */
    @Nonnull
    public <T> TranslatorSet add(@Nonnull Class<T> type, @Nonnull Function<? super T, String> translator) {
        // Wraps the typed function so it can be stored untyped. The cast cannot fail, because
        // translate applies it only to instances of the type. Adding a type again replaces the
        // function but keeps the type's original place in the order.
        translators.put(type, object -> translator.apply(type.cast(object)));
        return this;
    }

    /**
     * Translates the object with the first added translator whose type accepts it; any other object is translated
     * with {@code toString()}, and {@code null} gives "null".
     *
     * @param object
     *         The object to translate.
     *
     * @return The text of the object.
     */
    @Nonnull
    public String translate(@Nullable Object object) {
        if (object == null) {
            return "null";
        }

        // The first match in insertion order wins, so a supertype added before a subtype hides the
        // subtype's translator.
        for (Map.Entry<Class<?>, Function<Object, String>> entry : translators.entrySet()) {
            if (entry.getKey().isInstance(object)) {
                // String.valueOf turns a null result into "null", so the return value is never
                // null.
                return String.valueOf(entry.getValue().apply(object));
            }
        }

        return object.toString();
    }
}
