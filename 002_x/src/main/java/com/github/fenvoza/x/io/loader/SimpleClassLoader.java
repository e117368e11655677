/*
 * Defines classes from raw bytes in this loader, mapping the interface's abstract method onto
 * ClassLoader.defineClass at offset zero.
 */
package com.github.fenvoza.x.io.loader;

import javax.annotation.Nonnull;

public class SimpleClassLoader
        extends ClassLoader
        implements CustomClassLoader {

    @Override
    @Nonnull
    public Class<?> defineClass(@Nonnull String className, @Nonnull byte[] data, int length)
            throws ClassFormatError {
        return defineClass(className, data, 0, length);
    }
}
