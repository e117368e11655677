/*
 * Builds fonts from the platform's Dialog family and checks their glyph atlas: one glyph for each
 * character index, widths taken from the font metrics, visible strokes inside a glyph's atlas
 * cell, glyphs laid left to right, and at size 48 the last glyph still inside the atlas height.
 */
package com.github.fenvoza.x.assets.font.truetype;

import com.github.fenvoza.x.assets.font.glyph.Glyph;
import com.github.fenvoza.x.assets.image.Image;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TrueTypeFontTest {

  @Test
  void atlasHoldsOneGlyphPerCharacter() {
    TrueTypeFont font = new TrueTypeFont("Dialog", 12);
    Image atlas = font.getImage();
    assertEquals(font.getMetrics().getHeight(), font.getHeight());
    assertTrue(font.areGlyphsLoaded());

    Glyph[] glyphs = font.getGlyphs();
    assertEquals(font.maxGlyphIndex(), glyphs.length);
    Glyph a = glyphs['A'];
    assertEquals('A', a.getCharacter());
    assertEquals(font.getMetrics().charWidth('A'), a.getWidth());
    // The glyph's cell on the atlas holds its strokes; the background is alpha 1.
    int x = (int) Math.round(a.getTextureUV().getX() * atlas.getWidth());
    int y = (int) Math.round(a.getTextureUV().getY() * atlas.getHeight());
    boolean drawn = false;
    for (int i = 0; i < a.getWidth(); i++) {
      for (int j = 0; j < a.getHeight(); j++) {
        // pixelAt(...).hashCode() is read as an ARGB int, so the shift by 24 keeps the alpha byte;
        // one pixel above 0x80 anywhere in the cell is enough for the test to pass.
        drawn |= (atlas.pixelAt(x + i, y + j).hashCode() >>> 24) > 0x80;
      }
    }
    assertTrue(drawn);
    assertTrue(glyphs['B'].getTextureUV().getX() > a.getTextureUV().getX());

    // At a large size the last row still lies inside the atlas.
    TrueTypeFont large = new TrueTypeFont("Dialog", 48);
    Image largeAtlas = large.getImage();
    Glyph last = large.getGlyphs()[large.maxGlyphIndex() - 1];
    assertTrue(last.getTextureUV().getY() * largeAtlas.getHeight() + last.getHeight() <= largeAtlas.getHeight());
  }
}
