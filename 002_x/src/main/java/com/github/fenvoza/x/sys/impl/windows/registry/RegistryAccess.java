package com.github.fenvoza.x.sys.impl.windows.registry;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.sys.impl.windows.registry.exception.RegistryException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.prefs.Preferences;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reaches the Windows registry through the private static registry functions of the JDK's Windows
 * preferences class (the class of {@link Preferences#userRoot()}). Those take and return Win32
 * handles as int up to JDK 8 and as long from JDK 9 on; both are found. From JDK 16 on the JVM
 * needs {@code --add-opens java.prefs/java.util.prefs=ALL-UNNAMED}. Paths may be given with '/'
 * or '\' between their keys. Where the preferences root has no such functions, as on any other OS,
 * construction fails with a {@link RegistryException}.
 */
public class RegistryAccess {

	/**
	 * Win32 access masks passed to open(); the wow64 bits of the callers are ORed into them.
	 */
	private static final int KEY_ALL_ACCESS = 0xF003F;
	private static final int KEY_READ = 0x20019;
	private static final int SUCCESS = 0;
	// Positions in the arrays the registry functions return
	private static final int HANDLE = 0;
	private static final int ERROR_CODE = 1;
	private static final int SUBKEYS_NUMBER = 0;
	private static final int VALUES_NUMBER = 2;
	private static final int MAX_KEY_LENGTH = 3;
	private static final int MAX_VALUE_NAME_LENGTH = 4;

	final Preferences userRoot;
	final Preferences systemRoot;
	private final Class<?> handleType;
	private final Method regOpenKey;
	private final Method regCloseKey;
	private final Method regQueryValueEx;
	private final Method regEnumValue;
	private final Method regQueryInfoKey;
	private final Method regEnumKeyEx;
	private final Method regCreateKeyEx;
	private final Method regSetValueEx;
	private final Method regDeleteValue;
	private final Method regDeleteKey;

	public RegistryAccess() throws RegistryException {
		// type is declared outside the try block so the exception message can name it; it stays
		// null if getting the root preferences fails.
		Class<?> type = null;
		try {
			userRoot = Preferences.userRoot();
			systemRoot = Preferences.systemRoot();
			type = userRoot.getClass();
			// The handle type must be known before any lookup, because every registry function
			// takes a handle as its first parameter.
			handleType = handleTypeOf(type);
			regOpenKey = method(type, "WindowsRegOpenKey", handleType, byte[].class, int.class);
			regCloseKey = method(type, "WindowsRegCloseKey", handleType);
			regQueryValueEx = method(type, "WindowsRegQueryValueEx", handleType, byte[].class);
			regEnumValue = method(type, "WindowsRegEnumValue", handleType, int.class, int.class);
			regQueryInfoKey = method(type, "WindowsRegQueryInfoKey", handleType);
			regEnumKeyEx = method(type, "WindowsRegEnumKeyEx", handleType, int.class, int.class);
			regCreateKeyEx = method(type, "WindowsRegCreateKeyEx", handleType, byte[].class);
			regSetValueEx = method(type, "WindowsRegSetValueEx", handleType, byte[].class, byte[].class);
			regDeleteValue = method(type, "WindowsRegDeleteValue", handleType, byte[].class);
			regDeleteKey = method(type, "WindowsRegDeleteKey", handleType, byte[].class);
		} catch(NoSuchMethodException | RuntimeException ex) {
			throw new RegistryException("No registry access through the preferences of " + type, ex);
		}
	}

	/**
	 * Creates the key at path, with the keys above it, or opens it if it exists.
	 */
	public int createKey(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path)
			throws IllegalAccessException, InvocationTargetException {
		// The created key's handle is only needed to close it again, and only a successful call
		// yields one.
		long[] result = longs(regCreateKeyEx.invoke(root, handle(hKey), bytes(path(path))));

		if(result[ERROR_CODE] == SUCCESS) {
			close(root, result[HANDLE]);
		}
		// The code is a Win32 error code; RegistryState.byId turns it into a state.
		return (int) result[ERROR_CODE];
	}

	/**
	 * Deletes the key at path, which must have no sub-keys.
	 */
	public int deleteKey(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path)
			throws IllegalAccessException, InvocationTargetException {
		// The parent root handle is passed directly; no key is opened, so nothing needs closing.
		return (Integer) regDeleteKey.invoke(root, handle(hKey), bytes(path(path)));
	}

	public int deleteValue(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path, @Nonnull CharSequence key,
			int wow64) throws IllegalAccessException, InvocationTargetException {
		// Deleting a value needs write access, so the key is opened with KEY_ALL_ACCESS rather
		// than KEY_READ.
		long[] opened = open(root, hKey, path, KEY_ALL_ACCESS | wow64);

		if(opened[ERROR_CODE] != SUCCESS) {
			return (int) opened[ERROR_CODE];
		}
		// The key is closed in finally, so it is released even when the reflective call throws.
		try {
			return (Integer) regDeleteValue.invoke(root, handle(opened[HANDLE]), bytes(key));
		} finally {
			close(root, opened[HANDLE]);
		}
	}

	/**
	 * Null when the value or its key is missing.
	 */
	@Nullable
	public String readString(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path, @Nonnull CharSequence key,
			int wow64) throws IllegalAccessException, InvocationTargetException {
		// Every failure to open the key returns null, not only NOT_FOUND; a denied access also
		// reads as null.
		long[] opened = open(root, hKey, path, KEY_READ | wow64);

		if(opened[ERROR_CODE] != SUCCESS) {
			return null;
		}
		try {
			return string((byte[]) regQueryValueEx.invoke(root, handle(opened[HANDLE]), bytes(key)));
		} finally {
			close(root, opened[HANDLE]);
		}
	}

	/**
	 * The string values of the key by name, in the registry's order; null when the key is missing.
	 */
	@Nullable
	public XMap<String, String> readStringValues(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path,
			int wow64) throws IllegalAccessException, InvocationTargetException {
		long[] opened = open(root, hKey, path, KEY_READ | wow64);

		if(opened[ERROR_CODE] != SUCCESS) {
			return null;
		}
		try {
			// The value count and the longest value name length are read once, before the loop.
			long[] info = longs(regQueryInfoKey.invoke(root, handle(opened[HANDLE])));
			XMap<String, String> values = new XLinkedMap<>();

			for(int i = 0; i < info[VALUES_NUMBER]; i++) {
				// The buffer size is the longest name plus one, leaving room for the trailing NUL.
				byte[] name = (byte[]) regEnumValue
						.invoke(root, handle(opened[HANDLE]), i, (int) info[MAX_VALUE_NAME_LENGTH] + 1);
				// A null name, which the enumeration can return for an index, is skipped without a
				// second query.
				String value = name == null ? null
						: string((byte[]) regQueryValueEx.invoke(root, handle(opened[HANDLE]), name));

				// Values that are no strings read as null and are left out
				if(value != null) {
					// The map is linked, so the order of insertion, which is the enumeration
					// order, is kept.
					values.add(string(name), value);
				}
			}
			return values;
		} finally {
			close(root, opened[HANDLE]);
		}
	}

	/**
	 * The names of the key's sub-keys; null when the key is missing.
	 */
	@Nullable
	public XList<String> readStringSubKeys(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path, int wow64)
			throws IllegalAccessException, InvocationTargetException {
		long[] opened = open(root, hKey, path, KEY_READ | wow64);

		if(opened[ERROR_CODE] != SUCCESS) {
			return null;
		}
		try {
			// The sub-key count and the longest sub-key name length are read once, before the
			// loop.
			long[] info = longs(regQueryInfoKey.invoke(root, handle(opened[HANDLE])));
			XList<String> keys = new XArrayList<>();

			for(int i = 0; i < info[SUBKEYS_NUMBER]; i++) {
				// The buffer size is the longest sub-key name plus one, leaving room for the
				// trailing NUL.
				byte[] name = (byte[]) regEnumKeyEx
						.invoke(root, handle(opened[HANDLE]), i, (int) info[MAX_KEY_LENGTH] + 1);

				if(name != null) {
					keys.add(string(name));
				}
			}
			return keys;
		} finally {
			close(root, opened[HANDLE]);
		}
	}

	/**
	 * Sets a string value in an existing key.
	 */
	public int writeStringValue(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path,
			@Nonnull CharSequence key, @Nonnull String value, int wow64)
			throws IllegalAccessException, InvocationTargetException {
		// Writing needs write access, so the key is opened with KEY_ALL_ACCESS; the key itself
		// must already exist.
		long[] opened = open(root, hKey, path, KEY_ALL_ACCESS | wow64);

		if(opened[ERROR_CODE] != SUCCESS) {
			return (int) opened[ERROR_CODE];
		}
		try {
			return (Integer) regSetValueEx.invoke(root, handle(opened[HANDLE]), bytes(key), bytes(value));
		} finally {
			close(root, opened[HANDLE]);
		}
	}

	private void close(@Nonnull Preferences root, long handle) throws IllegalAccessException, InvocationTargetException {
		regCloseKey.invoke(root, handle(handle));
	}

	/**
	 * The handle, then the error code.
	 */
	@Nonnull
	private long[] open(@Nonnull Preferences root, int hKey, @Nonnull CharSequence path, int securityMask)
			throws IllegalAccessException, InvocationTargetException {
		// The path is changed to use '\' and NUL-terminated before the call.
		return longs(regOpenKey.invoke(root, handle(hKey), bytes(path(path)), securityMask));
	}

	/**
	 * A handle as the registry functions take it; int handles are sign-extended to long, as Win32
	 * does with the predefined keys.
	 */
	@Nonnull
	private Object handle(long handle) {
		// Narrowing to int is lossless here because a handle read as int was only widened to long
		// by longs().
		return handleType == int.class ? (Object) (int) handle : (Object) handle;
	}

	@Nonnull
	private static byte[] bytes(@Nonnull CharSequence text) {
		// getBytes() uses the platform default charset, and string() decodes with the same one.
		byte[] bytes = text.toString().getBytes();

		// NUL-terminated, as the registry functions expect
		return Arrays.copyOf(bytes, bytes.length + 1);
	}

	@Nonnull
	private static Class<?> handleTypeOf(@Nonnull Class<?> type) {
		try {
			// Only the close function is probed, and its parameter type is taken to hold for all
			// the others.
			type.getDeclaredMethod("WindowsRegCloseKey", int.class);
			return int.class;
		} catch(NoSuchMethodException ex) {
			return long.class;
		}
	}

	@Nonnull
	private static long[] longs(@Nonnull Object result) {
		// Widening each int sign-extends it, so a negative handle value keeps its meaning as a
		// long.
		if(result instanceof int[]) {
			int[] ints = (int[]) result;
			long[] longs = new long[ints.length];

			for(int i = 0; i < ints.length; i++) {
				longs[i] = ints[i];
			}
			return longs;
		}
		return (long[]) result;
	}

	@Nonnull
	private static Method method(@Nonnull Class<?> type, @Nonnull String name, @Nonnull Class<?>... parameterTypes)
			throws NoSuchMethodException {
		Method method = type.getDeclaredMethod(name, parameterTypes);

		// This is required because the functions are private; from JDK 16 on it throws unless the
		// package is opened.
		method.setAccessible(true);
		return method;
	}

	@Nonnull
	private static String path(@Nonnull CharSequence path) {
		// Only '/' is rewritten; an existing '\' passes through unchanged.
		return path.toString().replace('/', '\\');
	}

	@Nullable
	private static String string(@Nullable byte[] bytes) {
		if(bytes == null) {
			return null;
		}
		int length = bytes.length;

		// Every trailing NUL is removed, not only one; a byte array of only NULs gives an empty
		// string.
		while(length > 0 && bytes[length - 1] == 0) {
			length--;
		}
		return new String(bytes, 0, length);
	}
}
