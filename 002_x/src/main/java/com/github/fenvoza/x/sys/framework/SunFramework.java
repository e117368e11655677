package com.github.fenvoza.x.sys.framework;

/**
 * The {@link Framework} of a JVM that carries the Sun management extensions
 * ({@code com.sun.management}), as chosen by {@code XSystem.getFramework()}.
 */
public class SunFramework
    extends Framework
{
    /**
     * Behaves exactly as Framework; only its type tells the two apart.
     */
    public SunFramework() { }
}
