package prefs;

import java.util.prefs.Preferences;
import java.util.prefs.PreferencesFactory;

/**
 * Stand-in for the Windows registry, for tests on machines without Windows: chosen with
 * {@code -Djava.util.prefs.PreferencesFactory=prefs.RegistryPreferencesFactory}, it makes the
 * user and system roots {@link RegistryPreferences}, which carry the registry functions of the
 * JDK's Windows preferences class over an in-memory registry.
 */
public class RegistryPreferencesFactory implements PreferencesFactory {

    private static final Preferences SYSTEM_ROOT = new RegistryPreferences();
    private static final Preferences USER_ROOT = new RegistryPreferences();

    @Override
    public Preferences systemRoot() {
        return SYSTEM_ROOT;
    }

    @Override
    public Preferences userRoot() {
        return USER_ROOT;
    }
}
