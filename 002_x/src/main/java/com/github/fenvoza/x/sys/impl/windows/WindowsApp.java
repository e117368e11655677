/*
 * Checks whether a Windows program is installed by looking for its key under the registry's
 * SOFTWARE branch. Each instance holds a slash-separated key path relative to SOFTWARE, and the
 * public constants are predefined instances for common programs. isInstalled builds the full path
 * and asks WindowsRegistry whether the key exists, while values collects the known instances
 * through Enumerations.
 */
package com.github.fenvoza.x.sys.impl.windows;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;
import com.github.fenvoza.x.sys.impl.windows.registry.WindowsRegistry;

import javax.annotation.Nonnull;

public class WindowsApp {
    /**
     * Paths may be one, two or three levels deep, and spaces inside a path segment are kept as
     * they are.
     */
    public static final WindowsApp ADOBE_FLASH_PLAYER = new WindowsApp("Macromedia/FlashPlayer");
    public static final WindowsApp ADOBE_PHOTOSHOP = new WindowsApp("Adobe/Photoshop");
    public static final WindowsApp ATUBE_CATCHER = new WindowsApp("aTube Catcher");
    public static final WindowsApp AVAST = new WindowsApp("AVAST Software/Avast");
    public static final WindowsApp BIT_TORRENT = new WindowsApp("BitTorrent");
    public static final WindowsApp CLOWNFISH = new WindowsApp("Clownfish");
    public static final WindowsApp DIRECTX = new WindowsApp("Microsoft/DirectX");
    public static final WindowsApp DROPBOX = new WindowsApp("Dropbox");
    public static final WindowsApp GOOGLE_CHROME = new WindowsApp("Google/Chrome");
    public static final WindowsApp INTERNET_EXPLORER = new WindowsApp("Microsoft/Internet Explorer");
    public static final WindowsApp LEAGUE_OF_LEGENDS = new WindowsApp("Riot Games");
    public static final WindowsApp MALWAREBYTES_ANTI_MALWARE = new WindowsApp("Malwarebytes' Anti-Malware");
    public static final WindowsApp MEDIA_PLAYER_CLASSIC = new WindowsApp("MPC-HC");
    public static final WindowsApp PUUSH = new WindowsApp("puush");
    public static final WindowsApp SEVEN_ZIP = new WindowsApp("7-Zip");
    public static final WindowsApp SKYPE = new WindowsApp("Clients/Internet Call/Skype");
    public static final WindowsApp STEAM = new WindowsApp("Valve/Steam");
    public static final WindowsApp WINAMP = new WindowsApp("Nullsoft/Winamp");
    /**
     * Fixed at construction through toString(), so the getter always returns the text as it was
     * when the instance was created.
     */
    private final String registryPath;

    public WindowsApp(@Nonnull CharSequence registryPath) {
        this.registryPath = registryPath.toString();
    }

    @Nonnull
    public String getRegistryPath() {
        return this.registryPath;
    }

    public boolean isInstalled() {
        // For example, a path of "Adobe/Photoshop" is checked as "SOFTWARE/Adobe/Photoshop"; the
        // given path must have no leading slash, or the joined key would contain a double slash.
        return WindowsRegistry.exists("SOFTWARE/" + getRegistryPath());
    }

    @Nonnull
    public static XView<WindowsApp> values() {
        // The set of instances returned is whatever Enumerations.values finds for this class.
        return Enumerations.values(WindowsApp.class);
    }
}
