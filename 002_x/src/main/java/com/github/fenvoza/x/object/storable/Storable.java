package com.github.fenvoza.x.object.storable;

/**
 * Base of objects that can be stored, such as an image. It declares nothing itself.
 */
public abstract class Storable {

}
