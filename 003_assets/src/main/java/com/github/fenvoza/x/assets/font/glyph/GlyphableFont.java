package com.github.fenvoza.x.assets.font.glyph;

import com.github.fenvoza.x.assets.font.Font;

import javax.annotation.Nonnull;

/**
 * A font that draws its characters from glyphs: one slot for each character below
 * maxGlyphIndex(), filled by the subclass.
 */
public abstract class GlyphableFont
  extends Font {
  /**
   * Slots for char values 0 to 255; higher characters have no slot.
   */
  private static final int MAX_GLYPH_INDEX = 256;

  private final Glyph[] glyphs;

  protected GlyphableFont(@Nonnull String name, int size) {
    super(name, size);
    this.glyphs = new Glyph[this.maxGlyphIndex()];
  }

  /**
   * Indexed by character; a slot stays null until the subclass loads its glyph.
   */
  @Nonnull
  public Glyph[] getGlyphs() {
    // The array itself is returned, so writing into it changes this font's glyphs.
    return this.glyphs;
  }

  /**
   * A constant, so it is valid while the constructors of subclasses run.
   */
  public final int maxGlyphIndex() {
    return MAX_GLYPH_INDEX;
  }
}
