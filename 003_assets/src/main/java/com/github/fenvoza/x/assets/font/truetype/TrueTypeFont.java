package com.github.fenvoza.x.assets.font.truetype;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.font.exception.FontException;
import com.github.fenvoza.x.assets.font.glyph.Glyph;
import com.github.fenvoza.x.assets.font.glyph.GlyphableFont;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.geometry.bounds.Bounds;
import com.github.fenvoza.x.geometry.position.Position;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.annotation.Nonnull;

/**
 * <h1>TrueTypeFont</h1>
 *
 * This class implements the TrueType Font format.
 */
public class TrueTypeFont
  extends GlyphableFont {
  private final Font font;
  private       int  textureSize;
  private       boolean glyphsLoaded;
  private Image      image;
  private FontMetrics metrics;

  /**
   * Initializes a new instance of {@link TrueTypeFont} class that loads a system font with the specified 'name' and a
   * default font size of 12.
   *
   * @param name
   *   The font's name to load (on system)
   */
  public TrueTypeFont(@Nonnull CharSequence name) {
    this(name, 12);
  }

  /**
   * Initializes a new instance of {@link TrueTypeFont} class that loads a system font with the specified 'name',
   * 'style' and 'size'.
   *
   * @param name
   *   The font's name to load (on system)
   * @param style
   *   The font's style
   * @param size
   *   The font's size
   */
  public TrueTypeFont(@Nonnull CharSequence name, @Nonnull com.github.fenvoza.x.assets.font.Font.FontStyle style, int size) {
    this(new Font(name.toString(), style.getId(), size));
  }

  /**
   * Initializes a new instance of {@link TrueTypeFont} class that loads a system font with the specified 'name' and
   * 'size'.
   *
   * @param name
   *   The font's name to load (on system)
   * @param size
   *   The font's size
   */
  public TrueTypeFont(@Nonnull CharSequence name, int size) {
    this(name, com.github.fenvoza.x.assets.font.Font.FontStyle.PLAIN, size);
  }

  /**
   * Initializes a new instance of {@link TrueTypeFont} class that uses the specified font's style, size and name to
   * manage an existing font of itself.
   *
   * @param font
   *   The font to reference
   */
  public TrueTypeFont(@Nonnull Font font) {
    super(font.getFontName(), font.getSize());
    this.font = font;
    // The atlas is square, with each side at least twice the glyph count; maxGlyphIndex() comes
    // from the superclass, so it must already be valid while this constructor runs.
    this.textureSize = maxGlyphIndex() * 2;
  }

  /**
   * Retrieves a value that determines whether the glyphs on the current instance are already loaded or not.
   *
   * @return Result
   */
  public boolean areGlyphsLoaded() {
    return glyphsLoaded;
  }

  @Nonnull
  @Override
  public TrueTypeFont clone() {
    return new TrueTypeFont(getAwtFont());
  }

  @Nonnull
  @Override
  public Font getAwtFont() {
    return font;
  }

  @Nonnull
  @Override
  public String getFamily() {
    return getAwtFont().getFamily();
  }

  @Override
  public int getHeight() {
    return getMetrics().getHeight();
  }

  @Nonnull
  @Override
  public Image getImage()
    throws FontException {
    // Loading is lazy: the first call to getImage() or getMetrics() builds the whole glyph atlas.
    if (this.image == null) {
      this.loadGlyphs();
    }

    return this.image;
  }

  /**
   * Gets the font's metrics again this font and its appearance on graphics.
   *
   * @return The font's metrics the required graphics side
   *
   * @throws FontException
   *   Loading of additional font information failed to load
   */
  @Nonnull
  public FontMetrics getMetrics()
    throws FontException {
    // The metrics are assigned inside generateImages(), which loadGlyphs() calls, so they are null
    // only until the first load.
    if (this.metrics == null) {
      this.loadGlyphs();
    }

    return this.metrics;
  }

  /**
   * Loads the additional information directing to the {@link TrueTypeFont} class.
   *
   * @throws FontException
   *   The loading of additional font information failed
   */
  public void loadGlyphs()
    throws FontException {
    // Loading happens once; the flag is set only after the atlas image is built, so a failed load
    // can be retried.
    if (this.areGlyphsLoaded()) {
      return;
    }

    try {
      final BufferedImage[] glyphImages = this.generateImages(this.maxGlyphIndex());
      // All cells share one height, and a row holds at least (side - 1) / widest cell glyphs, so
      // the side doubles until that many rows of them fit.
      final int cellWidth = Arrays.stream(glyphImages).mapToInt(BufferedImage::getWidth).max().getAsInt();
      while (this.textureSize / glyphImages[0].getHeight() * ((this.textureSize - 1) / cellWidth) < this.maxGlyphIndex()) {
        this.textureSize *= 2;
      }

      final BufferedImage imageBuffer = new BufferedImage(this.textureSize, this.textureSize, BufferedImage.TYPE_INT_ARGB);
      final Graphics2D    graphics    = (Graphics2D) imageBuffer.getGraphics();
      int positionX  = 0;
      int positionY  = 0;
      int rowHeight    = 0;

      // The background is filled with black at alpha 1 rather than 0, so the atlas is nearly
      // transparent but not fully empty.
      graphics.setColor(new java.awt.Color(0, 0, 0, 1));
      graphics.fillRect(0, 0, this.textureSize, this.textureSize);

      // Glyphs are packed left to right in rows; a glyph that would reach the right edge starts a
      // new row below the tallest glyph of the current row.
      for (int i = 0; i < this.maxGlyphIndex(); i++) {
        char          character  = (char) i;
        BufferedImage fontImage = glyphImages[i];

        if ((positionX + fontImage.getWidth()) >= this.textureSize) {
          positionX  = 0;
          positionY += rowHeight;
          rowHeight = 0;
        }

        final Bounds   bounds    = new Bounds(fontImage.getWidth(), fontImage.getHeight());
        // Texture coordinates are fractions of the atlas side, e.g. x = 64 in a 512-pixel atlas
        // gives u = 0.125.
        final Position textureUV = new Position((double) positionX / this.textureSize, (double) positionY / this.textureSize);
        final Glyph    glyph     = new Glyph(character, textureUV, bounds);

        graphics.drawImage(fontImage, positionX, positionY, null);
        positionX += glyph.getWidth();

        if (glyph.getHeight() > rowHeight) {
          rowHeight = glyph.getHeight();
        }

        this.getGlyphs()[i] = glyph;
      }
      graphics.dispose();

      this.image = XAssets.getLoader().getImage(imageBuffer);
      this.glyphsLoaded = true;
    }
    catch (Exception exception) {
      throw new FontException("Failed to load font additional information", exception);
    }
  }

  @Nonnull
  @Override
  protected com.github.fenvoza.x.assets.font.Font deriveNewFont(int size, @Nonnull com.github.fenvoza.x.assets.font.Font.FontStyle style) {
    return new TrueTypeFont(this.getAwtFont().deriveFont(style.getId(), size));
  }

  /**
   * Generates glyphs again this font and its characters.
   *
   * @param charCount
   *   Character count
   *
   * @return Glyph images
   */
  @Nonnull
  protected BufferedImage[] generateImages(int charCount) {
    final BufferedImage[] images     = new BufferedImage[charCount];
    final BufferedImage imageBuffer = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB);
    final Graphics2D    graphics    = (Graphics2D) imageBuffer.getGraphics();

    graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
    graphics.setFont(this.getAwtFont());
    // The metrics must be set here because every glyph size below is computed from them.
    this.metrics = graphics.getFontMetrics();

    for (int index = 0; index < charCount; index++) {
      final char       indexChar = (char) index;
      // Each glyph cell is at least 1 pixel wide so zero-width characters still form a valid
      // image, and its height is the larger of the line height and the font size.
      final BufferedImage fontImage = new BufferedImage(Math.max(this.getMetrics().charWidth(indexChar), 1), Math.max(this.getMetrics().getHeight(), this.getSize()), BufferedImage.TYPE_INT_ARGB);
      final Graphics2D    g         = (Graphics2D) fontImage.getGraphics();

      g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
      g.setFont(this.getAwtFont());
      g.setColor(com.github.fenvoza.x.color.Color.WHITE.getAwtColor());
      // Text is drawn at the ascent so the top of the glyph meets the top of its cell.
      g.drawString(String.valueOf(indexChar), 0, this.metrics.getAscent());
      g.dispose();
      images[index] = fontImage;
    }

    graphics.dispose();
    return images;
  }
}
