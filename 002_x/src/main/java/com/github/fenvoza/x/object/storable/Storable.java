package com.github.fenvoza.x.object.storable;

/**
 * An object that can be written out as bytes and counts the changes made to it since it was
 * created, so a holder can tell whether it needs storing again.
 */
public abstract class Storable {

}
