package com.github.fenvoza.x.sys.impl.windows.registry;

/**
 * Root keys of the Windows registry (the per-user and the machine-wide one), with their Win32
 * handle values.
 */
public enum HKey {

	/**
	 * These literals exceed Integer.MAX_VALUE and are stored as negative ints; handles are widened
	 * to long with sign extension.
	 */
	CURRENT_USER(0x80000001),
	LOCAL_MACHINE(0x80000002);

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
