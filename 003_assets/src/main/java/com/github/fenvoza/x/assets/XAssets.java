package com.github.fenvoza.x.assets;

import com.github.fenvoza.x.assets.image.codec.ImageIoCodec;

import javax.annotation.Nonnull;

/**
 * Gives the default asset manager, which starts with the javax.imageio codec registered for the
 * formats it reads or writes.
 */
public final class XAssets {
  /**
   * One shared manager, returned by both getters.
   */
  private static final AssetManager MANAGER = new AssetManager();

  static {
    // Done in the static initializer, so the codec is registered before any getter returns.
    MANAGER.registerCodec(new ImageIoCodec());
  }

  private XAssets() {
  }

  /**
   * The loader is the default manager itself.
   */
  @Nonnull
  public static AssetManager getLoader() {
    return MANAGER;
  }

  @Nonnull
  public static AssetManager getManager() {
    return MANAGER;
  }
}
