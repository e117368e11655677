package com.github.fenvoza.x.assets;

import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XView;

import javax.annotation.Nonnull;

/**
 * Base of the asset format pseudo-enums. Formats compare by identity; toString() gives the name.
 */
public abstract class AssetFormat {
  private final String        name;
  private final XView<String> suffixes;

  protected AssetFormat(@Nonnull String name, @Nonnull String[] suffixes) {
    this.name     = name;
    // Suffixes are handed out only as an XView, not as the array.
    this.suffixes = new XArrayView<>(suffixes);
  }

  @Nonnull
  public String getName() {
    return this.name;
  }

  /**
   * The file name suffixes, without the dot.
   */
  @Nonnull
  public XView<String> getSuffixes() {
    return this.suffixes;
  }

  /**
   * Exception messages concatenate the format, so this name is what they show.
   */
  @Nonnull
  @Override
  public String toString() {
    return this.name;
  }
}
