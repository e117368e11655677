package com.github.fenvoza.x.assets.font.glyph;

import com.github.fenvoza.x.geometry.bounds.IBounds;
import com.github.fenvoza.x.geometry.position.IPosition;

import javax.annotation.Nonnull;

/**
 * One character's place on a font's atlas image: the texture coordinates of its top-left corner,
 * as fractions of the atlas side, and its size in pixels.
 */
public class Glyph {
  private final IBounds   bounds;
  private final char      character;
  private final IPosition textureUV;

  /**
   * The UV gives the top-left corner as fractions of the atlas side; the bounds are in pixels.
   */
  public Glyph(char character, @Nonnull IPosition textureUV, @Nonnull IBounds bounds) {
    this.character = character;
    this.textureUV = textureUV;
    this.bounds    = bounds;
  }

  public char getCharacter() {
    return this.character;
  }

  public int getHeight() {
    // The cast drops any fraction: 12.7 gives 12.
    return (int) this.bounds.getHeight();
  }

  @Nonnull
  public IPosition getTextureUV() {
    return this.textureUV;
  }

  public int getWidth() {
    return (int) this.bounds.getWidth();
  }
}
