/*
 * A static front end to the Windows registry. Each operation resolves the hive to a Preferences
 * root with rootOf and fetches the shared RegistryAccess with getAccess. It passes the hive id,
 * the path and, where present, the value name and the getWOW64 flag to that accessor. Integer
 * results are turned into a RegistryState. Reflection failures are rethrown as RegistryException
 * carrying the hive and path. Overloads without an Architecture use Architecture.UNKNOWN, which
 * gives flag 0.
 */
package com.github.fenvoza.x.sys.impl.windows.registry;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.sys.enumeration.Architecture;
import com.github.fenvoza.x.sys.impl.windows.registry.exception.RegistryException;

import java.lang.reflect.InvocationTargetException;
import java.util.prefs.Preferences;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class WindowsRegistry {

	/**
	 * Shared accessor, filled on the first getAccess call and reused by every later call.
	 */
	private static RegistryAccess access;

	@Nonnull
	public static RegistryState create(@Nonnull HKey hKey, @Nonnull CharSequence path) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			// Key creation and full deletion take no architecture flag, unlike the value and
			// subkey calls below.
			int result = getAccess().createKey(prefs, hKey.getId(), path);
			return RegistryState.byId(result);
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to create key " + hKey + ':' + path, ex);
		}
	}

	@Nonnull
	public static RegistryState delete(@Nonnull HKey hKey, @Nonnull CharSequence path) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			int result = getAccess().deleteKey(prefs, hKey.getId(), path);
			return RegistryState.byId(result);
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to delete fully " + hKey + ':' + path, ex);
		}
	}

	/**
	 * Deletes a single named value under path rather than the key itself.
	 */
	public static RegistryState delete(@Nonnull HKey hKey, @Nonnull CharSequence path, @Nonnull CharSequence key)
			throws RegistryException {
		return delete(hKey, path, key, Architecture.UNKNOWN);
	}

	public static RegistryState delete(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull CharSequence key,
			@Nonnull Architecture arch
	) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			int result = getAccess().deleteValue(prefs, hKey.getId(), path, key, getWOW64(arch));
			return RegistryState.byId(result);
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to delete key " + hKey + ':' + path + "->" + key, ex);
		}
	}

	/**
	 * Searches every hive, not just one, so a hit in any hive counts.
	 */
	public static boolean exists(@Nonnull CharSequence path) throws RegistryException {
		return exists(path, Architecture.UNKNOWN);
	}

	/**
	 * RegistryException must be unchecked, since it can escape here without a throws clause. A
	 * failure in any hive ends the whole scan.
	 */
	public static boolean exists(@Nonnull CharSequence path, @Nonnull Architecture arch) {
		// Hives are tried in HKey declaration order, and the scan stops at the first one whose
		// read returns non-null.
		for(HKey key : HKey.values()) {
			if(exists(key, path, arch)) {
				return true;
			}
		}

		return false;
	}

	public static boolean exists(@Nonnull HKey hKey, @Nonnull CharSequence path) throws RegistryException {
		return exists(hKey, path, Architecture.UNKNOWN);
	}

	public static boolean exists(@Nonnull HKey hKey, @Nonnull CharSequence path, @Nonnull Architecture arch)
			throws RegistryException {
		// Existence means the accessor returned a non-null value map. An empty map still counts as
		// existing.
		return read(hKey, path, arch) != null;
	}

	/**
	 * Only ARCH_32 and ARCH_64 give a non-zero flag: 0x200 and 0x100 respectively. UNKNOWN and any
	 * other constant give 0. The result is passed unchanged as the last argument of the value and
	 * subkey accessor calls.
	 */
	public static int getWOW64(@Nonnull Architecture architecture) {
		switch(architecture) {
			case ARCH_32:
				return 0x200;
			case ARCH_64:
				return 0x100;
			default:
				return 0;
		}
	}

	@Nullable
	public static XMap<String, String> read(@Nonnull HKey hKey, @Nonnull CharSequence path) throws RegistryException {
		return read(hKey, path, Architecture.UNKNOWN);
	}

	@Nullable
	public static XMap<String, String> read(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull Architecture arch
	) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			// Returns the accessor's map as is, so a null from it reaches the caller. The exists
			// methods rely on that null.
			return getAccess().readStringValues(prefs, hKey.getId(), path, getWOW64(arch));
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to read fully " + hKey + ':' + path, ex);
		}
	}

	@Nullable
	public static String read(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull CharSequence key
	) throws RegistryException {
		return read(hKey, path, key, Architecture.UNKNOWN);
	}

	@Nullable
	public static String read(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull CharSequence key,
			@Nonnull Architecture arch
	) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			return getAccess().readString(prefs, hKey.getId(), path, key, getWOW64(arch));
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to read key " + hKey + ':' + path + "->" + key, ex);
		}
	}

	@Nullable
	public static XList<String> readKeys(@Nonnull HKey hKey, @Nonnull CharSequence path) throws RegistryException {
		return readKeys(hKey, path, Architecture.UNKNOWN);
	}

	@Nullable
	public static XList<String> readKeys(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull Architecture arch
	) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			// Same lookup as the value read, but returns subkey names as a list, which may be
			// null.
			return getAccess().readStringSubKeys(prefs, hKey.getId(), path, getWOW64(arch));
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			throw new RegistryException("Failed to read fully " + hKey + ':' + path, ex);
		}
	}

	@Nonnull
	public static RegistryState write(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull CharSequence key,
			@Nullable Object value
	) throws RegistryException {
		return write(hKey, path, key, value, Architecture.UNKNOWN);
	}

	@Nonnull
	public static RegistryState write(
			@Nonnull HKey hKey,
			@Nonnull CharSequence path,
			@Nonnull CharSequence key,
			@Nullable Object value,
			@Nonnull Architecture arch
	) throws RegistryException {
		try {
			Preferences prefs = rootOf(hKey);
			// A null value is stored as the four-character text "null", not as an empty or missing
			// value. Any other object is stored via toString, so an Integer 42 is written as "42".
			int result = getAccess()
					.writeStringValue(prefs, hKey.getId(), path, key, (value != null ? value.toString() : "null"),
							getWOW64(arch));
			return RegistryState.byId(result);
		} catch(IllegalAccessException | IllegalArgumentException | InvocationTargetException ex) {
			// The message uses the original value object, so a null prints as "null" here as well.
			throw new RegistryException("Failed to write value " + hKey + ':' + path + "->" + key + '=' + value, ex);
		}
	}

	@Nonnull
	protected static RegistryAccess getAccess() throws RegistryException {
		// The local keeps the cached field and the newly built instance on one return path.
		final RegistryAccess access;

		// Lazily created on first use and cached afterwards
		if(WindowsRegistry.access != null) {
			access = WindowsRegistry.access;
		} else {
			access = new RegistryAccess();
			WindowsRegistry.access = access;
		}

		return access;
	}

	@Nonnull
	protected static Preferences rootOf(@Nonnull HKey hKey) {
		RegistryAccess access = getAccess();
		// Only CURRENT_USER maps to the user root. Every other hive, whatever its id, uses the
		// system root, while the hive id itself is passed separately to the accessor.
		return (hKey == HKey.CURRENT_USER ? access.userRoot : access.systemRoot);
	}

}
