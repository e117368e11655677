/*
 * The registry functions work on static maps shared by every instance, with handles counted upward
 * from 0x1001. Each preferences node keeps its own entries in a HashMap, apart from that registry.
 */
package prefs;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.prefs.AbstractPreferences;

/**
 * Stand-in for the JDK's Windows preferences root (the class of {@code Preferences.userRoot()} on
 * Windows), for tests on machines without Windows. It carries the same private static registry
 * functions, with the same names and signatures as from JDK 9 on (long handles), over a registry
 * kept in memory for the life of the JVM, and answers with Windows' error codes. Names of keys and
 * values are case-insensitive; strings are NUL-terminated byte arrays. At start the registry holds
 * the predefined root keys and, under HKEY_CURRENT_USER and HKEY_LOCAL_MACHINE,
 * {@code Software\Microsoft\Windows\CurrentVersion\Run}. Its own preferences are kept in memory only.
 */
public class RegistryPreferences extends AbstractPreferences {

    private static final int ERROR_SUCCESS = 0;
    private static final int ERROR_FILE_NOT_FOUND = 2;
    private static final int ERROR_ACCESS_DENIED = 5;
    private static final int ERROR_INVALID_HANDLE = 6;
    private static final int REG_CREATED_NEW_KEY = 1;
    private static final int REG_OPENED_EXISTING_KEY = 2;
    private static final int KEY_SET_VALUE = 0x0002;
    private static final int KEY_CREATE_SUB_KEY = 0x0004;
    private static final int KEY_ALL_ACCESS = 0xF003F;

    private static final Map<Long, Handle> HANDLES = new HashMap<>();
    private static long lastHandle = 0x1000;

    static {
        // HKEY_CLASSES_ROOT, HKEY_CURRENT_USER, HKEY_LOCAL_MACHINE, HKEY_USERS, HKEY_CURRENT_CONFIG,
        // sign-extended as on 64-bit Windows
        for (int root : new int[] { 0x80000000, 0x80000001, 0x80000002, 0x80000003, 0x80000005 }) {
            HANDLES.put((long) root, new Handle(new Key(), KEY_ALL_ACCESS));
        }
        WindowsRegCloseKey(WindowsRegCreateKeyEx(0x80000001, bytes("Software\\Microsoft\\Windows\\CurrentVersion\\Run"))[0]);
        WindowsRegCloseKey(WindowsRegCreateKeyEx(0x80000002, bytes("SOFTWARE\\Microsoft\\Windows\\CurrentVersion\\Run"))[0]);
    }

    /**
     * The real Windows class stores a node's entries as registry values; here putSpi and getSpi
     * never touch the in-memory registry, so the registry functions do not see these entries.
     */
    private final Map<String, String> preferences = new HashMap<>();

    RegistryPreferences() {
        super(null, "");
    }

    private RegistryPreferences(RegistryPreferences parent, String name) {
        super(parent, name);
    }

    private static synchronized long[] WindowsRegOpenKey(long hKey, byte[] subKey, int securityMask) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return new long[] { 0, ERROR_INVALID_HANDLE };
        }
        Key key = handle.key;
        for (String name : names(subKey)) {
            key = key.keys.get(name);
            if (key == null) {
                return new long[] { 0, ERROR_FILE_NOT_FOUND };
            }
        }
        return new long[] { open(key, securityMask), ERROR_SUCCESS };
    }

    private static synchronized int WindowsRegCloseKey(long hKey) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return ERROR_INVALID_HANDLE;
        }
        // The predefined root keys stay open
        if (hKey > 0) {
            HANDLES.remove(hKey);
        }
        return ERROR_SUCCESS;
    }

    /**
     * The handle, the error code and whether the key was created or opened.
     */
    private static synchronized long[] WindowsRegCreateKeyEx(long hKey, byte[] subKey) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return new long[] { 0, ERROR_INVALID_HANDLE, 0 };
        }
        if ((handle.access & KEY_CREATE_SUB_KEY) == 0) {
            return new long[] { 0, ERROR_ACCESS_DENIED, 0 };
        }
        Key key = handle.key;
        int disposition = REG_OPENED_EXISTING_KEY;
        for (String name : names(subKey)) {
            Key next = key.keys.get(name);
            if (next == null) {
                next = new Key();
                key.keys.put(name, next);
                disposition = REG_CREATED_NEW_KEY;
            }
            key = next;
        }
        return new long[] { open(key, KEY_ALL_ACCESS), ERROR_SUCCESS, disposition };
    }

    /**
     * Deletes the last key of the path, which must have no sub-keys.
     */
    private static synchronized int WindowsRegDeleteKey(long hKey, byte[] subKey) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return ERROR_INVALID_HANDLE;
        }
        String[] names = names(subKey);
        Key parent = handle.key;
        for (int i = 0; i < names.length - 1 && parent != null; i++) {
            parent = parent.keys.get(names[i]);
        }
        Key key = parent == null || names.length == 0 ? null : parent.keys.get(names[names.length - 1]);
        if (key == null) {
            return ERROR_FILE_NOT_FOUND;
        }
        if (!key.keys.isEmpty()) {
            return ERROR_ACCESS_DENIED;
        }
        parent.keys.remove(names[names.length - 1]);
        return ERROR_SUCCESS;
    }

    /**
     * The value, or null if the handle or the value is missing.
     */
    private static synchronized byte[] WindowsRegQueryValueEx(long hKey, byte[] valueName) {
        Handle handle = HANDLES.get(hKey);

        return handle == null ? null : handle.key.values.get(string(valueName));
    }

    private static synchronized int WindowsRegSetValueEx(long hKey, byte[] valueName, byte[] value) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return ERROR_INVALID_HANDLE;
        }
        if ((handle.access & KEY_SET_VALUE) == 0) {
            return ERROR_ACCESS_DENIED;
        }
        handle.key.values.put(string(valueName), value.clone());
        return ERROR_SUCCESS;
    }

    private static synchronized int WindowsRegDeleteValue(long hKey, byte[] valueName) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return ERROR_INVALID_HANDLE;
        }
        if ((handle.access & KEY_SET_VALUE) == 0) {
            return ERROR_ACCESS_DENIED;
        }
        return handle.key.values.remove(string(valueName)) != null ? ERROR_SUCCESS : ERROR_FILE_NOT_FOUND;
    }

    /**
     * The number of sub-keys, the error code, the number of values, the longest sub-key name and
     * the longest value name.
     */
    private static synchronized long[] WindowsRegQueryInfoKey(long hKey) {
        Handle handle = HANDLES.get(hKey);

        if (handle == null) {
            return new long[] { 0, ERROR_INVALID_HANDLE, 0, 0, 0 };
        }
        Key key = handle.key;
        return new long[] { key.keys.size(), ERROR_SUCCESS, key.values.size(), longest(key.keys), longest(key.values) };
    }

    /**
     * maxKeyLength is ignored here, whereas the real function passes it to Windows as the size of
     * the name buffer.
     */
    private static synchronized byte[] WindowsRegEnumKeyEx(long hKey, int subKeyIndex, int maxKeyLength) {
        Handle handle = HANDLES.get(hKey);

        return handle == null ? null : nameAt(handle.key.keys, subKeyIndex);
    }

    private static synchronized byte[] WindowsRegEnumValue(long hKey, int valueIndex, int maxValueNameLength) {
        Handle handle = HANDLES.get(hKey);

        return handle == null ? null : nameAt(handle.key.values, valueIndex);
    }

    private static byte[] bytes(String text) {
        byte[] bytes = text.getBytes();
        return Arrays.copyOf(bytes, bytes.length + 1);
    }

    private static int longest(Map<String, ?> map) {
        int longest = 0;
        for (String name : map.keySet()) {
            longest = Math.max(longest, name.getBytes().length);
        }
        return longest;
    }

    private static byte[] nameAt(Map<String, ?> map, int index) {
        if (index < 0 || index >= map.size()) {
            return null;
        }
        return bytes(map.keySet().toArray(new String[0])[index]);
    }

    private static String[] names(byte[] path) {
        return Arrays.stream(string(path).split("\\\\")).filter(name -> !name.isEmpty()).toArray(String[]::new);
    }

    private static long open(Key key, int securityMask) {
        HANDLES.put(++lastHandle, new Handle(key, securityMask));
        return lastHandle;
    }

    private static String string(byte[] bytes) {
        int length = bytes.length;
        while (length > 0 && bytes[length - 1] == 0) {
            length--;
        }
        return new String(bytes, 0, length);
    }

    @Override
    protected AbstractPreferences childSpi(String name) {
        return new RegistryPreferences(this, name);
    }

    @Override
    protected String[] childrenNamesSpi() {
        // Always empty here, while the real class lists the node's registry sub-keys.
        return new String[0];
    }

    /**
     * flushSpi, syncSpi and removeNodeSpi do nothing here, where the real class flushes or deletes
     * the node's registry key.
     */
    @Override
    protected void flushSpi() {
    }

    @Override
    protected String getSpi(String key) {
        return preferences.get(key);
    }

    @Override
    protected String[] keysSpi() {
        return preferences.keySet().toArray(new String[0]);
    }

    @Override
    protected void putSpi(String key, String value) {
        preferences.put(key, value);
    }

    @Override
    protected void removeNodeSpi() {
    }

    @Override
    protected void removeSpi(String key) {
        preferences.remove(key);
    }

    @Override
    protected void syncSpi() {
    }

    private static final class Handle {

        private final int access;
        private final Key key;

        private Handle(Key key, int access) {
            this.access = access;
            this.key = key;
        }
    }

    private static final class Key {

        private final Map<String, Key> keys = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        private final Map<String, byte[]> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    }
}
