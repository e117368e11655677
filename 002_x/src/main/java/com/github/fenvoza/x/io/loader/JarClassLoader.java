/*
 * Loads classes straight out of one JarFile, defines them in this loader and keeps each defined
 * Class in a cache keyed by dotted name. Lookups by entry and by name meet in getClass(JarEntry),
 * and findClass sends the JVM's lookups of dependent classes there too. The load method instead
 * hands the JAR's URL to the system class loader, so classes reached that way belong to that
 * loader, not this one.
 */
package com.github.fenvoza.x.io.loader;

import com.github.fenvoza.x.collection.util.Cache;
import com.github.fenvoza.x.io.exception.ClassException;
import com.github.fenvoza.x.io.file.zip.JarEntry;
import com.github.fenvoza.x.io.file.zip.JarFile;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Iterator;

import javax.annotation.Nonnull;

public class JarClassLoader extends ClassLoader {
    private final Cache<String, Class<?>> cache;
    private final JarFile                 file;

    public JarClassLoader(@Nonnull JarFile file) {
        this.file  = file;
        this.cache = new Cache<>();
    }

    @Nonnull
    public Class<?> getClass(@Nonnull JarEntry entry)
            throws ClassException {
        // For example, entry "a/b/C.class" yields the name "a.b.C"; only a trailing ".class" is
        // cut.
        String name = entry.getName().replaceFirst("\\.class$", "").replace('/', '.');
        // A loader may define a given name only once, so a repeat lookup must come from the cache
        // instead of calling defineClass again.
        if (cache.contains(name))
            return cache.getCached(name);

        Class<?> clazz;
        try {
            Resource resource = getFile().newResource(entry);
            byte[] data = resource.readData();
            clazz = defineClass(name, data, 0, data.length);
            cache.insert(name, clazz);
        } catch (ClassFormatError | IOException exception) {
            // Format errors and read failures both surface as a ClassException that carries the
            // cause; nothing is cached then, so a later call tries again.
            throw new ClassException("Failed to load class '" + name + "' from entry", exception);
        }

        return clazz;
    }

    @Nonnull
    public Class<?> getClass(@Nonnull String path)
            throws ClassException {
        // Turns a dotted name into an entry path, e.g. "a.b.C" or "a.b.C.class" becomes
        // "a/b/C.class".
        String   fixedPath = (path.endsWith(".class") ? path.substring(0, path.length() - 6) : path).replace('.', '/') + ".class";
        JarEntry entry     = getFile().getEntry(fixedPath);

        if (entry != null)
            return getClass(entry);
        else
            throw new ClassException("No entry found for '" + fixedPath + "'");
    }

    // Classes the JVM resolves while defining one, such as its superclass, are looked up in the JAR
    // when the parent does not have them.
    @Override
    protected Class<?> findClass(String name)
            throws ClassNotFoundException {
        try {
            return getClass(name);
        } catch (ClassException exception) {
            throw new ClassNotFoundException(name, exception);
        }
    }

    @Nonnull
    public JarFile getFile() {
        return file;
    }

    // Adds the JAR's URL to the system class loader through reflection.
    public void load()
            throws ClassException {
        try {

            // Requires the system loader to be a URLClassLoader, as on Java 8; otherwise this
            // fails with a ClassException.
            URLClassLoader classLoader = (URLClassLoader) ClassLoader.getSystemClassLoader();
            Method         method      = URLClassLoader.class.getDeclaredMethod("addURL", URL.class);

            method.setAccessible(true);
            method.invoke(classLoader, getFile().getUrl().getHandle());
        } catch (ClassCastException | IllegalAccessException | IllegalArgumentException | InvocationTargetException |
                 NoSuchMethodException exception) {
            throw new ClassException("Failed to load JAR classes", exception);
        }
    }

    public void preloadAllClasses()
            throws ClassException {
        Iterator<? extends JarEntry> iterator = getFile().getJarEntries().iterator();
        while (iterator.hasNext()) {
            JarEntry entry = iterator.next();
            // Other entries, such as resources, are skipped. Defining one class may pull in its
            // superclass through findClass, which caches it, so when the loop reaches that entry
            // it comes from the cache. The first failure stops the loop and leaves the remaining
            // entries undefined.
            if (entry.getName().endsWith(".class"))
                getClass(entry);
        }
    }
}
