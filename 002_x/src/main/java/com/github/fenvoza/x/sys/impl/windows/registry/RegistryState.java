package com.github.fenvoza.x.sys.impl.windows.registry;

import javax.annotation.Nonnull;

/**
 * What the registry answered to a call, by its Win32 error code.
 */
public enum RegistryState {

	SUCCESS(0),
	NOT_FOUND(2),
	ACCESS_DENIED(5),
	/**
	 * Any code without a constant of its own.
	 */
	UNKNOWN(-1);

	private final int id;

	RegistryState(int id) {
		this.id = id;
	}

	@Nonnull
	public static RegistryState byId(int id) {
		// The scan is linear; -1 and every code without its own constant both give UNKNOWN.
		for(RegistryState state : values()) {
			if(state.id == id) {
				return state;
			}
		}

		return UNKNOWN;
	}
}
