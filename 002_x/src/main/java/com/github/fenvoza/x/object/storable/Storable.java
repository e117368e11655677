package com.github.fenvoza.x.object.storable;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * An object that can be written out as bytes and counts the changes made to it since it was
 * created, so a holder can tell whether it needs storing again.
 */
public abstract class Storable {

	public abstract int getChangeCount();

	public abstract void write(@Nonnull OutputStream stream)
		throws IOException;

}
