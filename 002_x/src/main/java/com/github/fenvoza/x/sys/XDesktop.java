package com.github.fenvoza.x.sys;

/**
 * The desktop of this machine, as given by {@link XSystem#getDesktop()}.
 *
 * <p>
 * Creating it touches no display, so it can be created on a headless system as well.
 * </p>
 */
public final class XDesktop
{
    /**
     * Only this class can create an instance.
     */
    private XDesktop() { }
}
