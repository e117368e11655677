/*
 * Turns class bytes, streams or resources into defined classes. Each default overload reduces its
 * input to a byte array and passes it on, so every path ends in the single abstract method an
 * implementation must supply.
 */
package com.github.fenvoza.x.io.loader;

import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;

public interface CustomClassLoader {

    @Nonnull
    default Class<?> defineClass(@Nonnull String className, @Nonnull byte[] data)
            throws ClassFormatError {
        return defineClass(className, data, data.length);
    }

    /**
     * Only the first length bytes of data form the class; the array and stream overloads pass the
     * full array length.
     */
    @Nonnull
    Class<?> defineClass(@Nonnull String className, @Nonnull byte[] data, int length)
            throws ClassFormatError;

    @Nonnull
    default Class<?> defineClass(@Nonnull String className, @Nonnull InputStream input)
            throws ClassFormatError, IOException {
        return defineClass(className, StreamWorker.asBytes(input));
    }

    @Nonnull
    default Class<?> defineClass(@Nonnull String className, @Nonnull Resource resource)
            throws ClassFormatError, IOException {
        return defineClass(className, resource.readData());
    }
}
