package com.github.fenvoza.x.sys.framework;

import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;

import java.lang.management.ManagementFactory;

import javax.annotation.Nonnull;

/**
 * Describes the running JVM through the standard {@code java.lang.management} API only.
 */
public class Framework
{
    public Framework() { }


    /**
     * @return The arguments given to the JVM itself, such as {@code -Xmx64m}, in their order; the
     *         main class, the class path and the program arguments are not among them.
     */
    @Nonnull
    public XView<String> getVmInputArguments()
    {
        // The runtime bean's list is copied into a new array, so the returned view does not change
        // later.
        return new XArrayView<>(ManagementFactory.getRuntimeMXBean().getInputArguments().toArray(new String[0]));
    }
}
