package com.github.fenvoza.x.sys.impl.windows.registry;

/**
 * The predefined root keys of the Windows registry, with their Win32 handle values.
 */
public enum HKey {

	CLASSES_ROOT(0x80000000),
	CURRENT_USER(0x80000001),
	LOCAL_MACHINE(0x80000002),
	USERS(0x80000003),
	CURRENT_CONFIG(0x80000005);

	private final int id;

	HKey(int id) {
		this.id = id;
	}

	/**
	 * The Win32 handle value, e.g. 0x80000001 for HKEY_CURRENT_USER.
	 */
	public int getId() {
		return id;
	}
}
