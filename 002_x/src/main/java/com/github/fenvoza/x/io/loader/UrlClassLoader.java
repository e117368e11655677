/*
 * Wraps a java.net.URLClassLoader built from the project's Url values, with the system class
 * loader as the default parent. Loading by name goes through the wrapped loader, while classes
 * given as bytes are defined in this object itself, so the two kinds can end up in different
 * loaders.
 */
package com.github.fenvoza.x.io.loader;

import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.ClassException;
import com.github.fenvoza.x.lang.Handleable;

import java.net.URL;
import java.net.URLClassLoader;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class UrlClassLoader
        extends ClassLoader
        implements CustomClassLoader, Handleable {
    private final URLClassLoader handle;

    public UrlClassLoader() {
        // With no Url arguments, the handle has an empty URL list and finds classes only through
        // its system loader parent.
        this(ClassLoader.getSystemClassLoader());
    }

    public UrlClassLoader(@Nullable ClassLoader parent, @Nonnull Url... array) {
        URL[] urls = new URL[array.length];
        for (int i = 0; i < array.length; i++) urls[i] = array[i].getHandle();
        this.handle = new URLClassLoader(urls, parent);
    }

    public UrlClassLoader(@Nonnull URLClassLoader handle) {
        this.handle = handle;
    }

    public UrlClassLoader(@Nonnull Url... array) {
        this(ClassLoader.getSystemClassLoader(), array);
    }

    @Nonnull
    public Class<?> defineClass(@Nonnull String className)
            throws ClassException {
        try {
            // The true flag runs static initializers; lookup asks the handle's parent first, then
            // the handle's URLs.
            return Class.forName(className, true, getHandle());
        } catch (ClassNotFoundException exception) {
            throw new ClassException("Failed to load class '" + className + "'", exception);
        }
    }

    @Override
    @Nonnull
    public Class<?> defineClass(@Nonnull String className, @Nonnull byte[] data, int length)
            throws ClassFormatError {
        return defineClass(className, data, 0, length);
    }

    @Override
    @Nonnull
    public URLClassLoader getHandle() {
        return handle;
    }
}
