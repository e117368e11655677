package com.github.fenvoza.x.assets;

/**
 * Marks a loaded asset: an image, a font or a sound.
 */
public interface Asset {
}
