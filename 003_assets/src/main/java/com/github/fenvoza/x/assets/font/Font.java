package com.github.fenvoza.x.assets.font;

import com.github.fenvoza.x.assets.Asset;
import com.github.fenvoza.x.assets.font.exception.FontException;
import com.github.fenvoza.x.assets.image.Image;

import javax.annotation.Nonnull;

/**
 * A font of a name and a point size, drawn through a java.awt.Font.
 */
public abstract class Font
  implements Cloneable, Asset {
  private final String name;
  private final int    size;

  /**
   * Name and size are fixed; another size or style comes as a new font from deriveNewFont.
   */
  protected Font(@Nonnull String name, int size) {
    this.name = name;
    this.size = size;
  }

  /**
   * Public and narrowed to Font, without CloneNotSupportedException.
   */
  @Nonnull
  @Override
  public abstract Font clone();

  @Nonnull
  public abstract java.awt.Font getAwtFont();

  @Nonnull
  public abstract String getFamily();

  public abstract int getHeight();

  @Nonnull
  public abstract Image getImage()
    throws FontException;

  @Nonnull
  public String getName() {
    return this.name;
  }

  public int getSize() {
    return this.size;
  }

  /**
   * Creates a font like this one in another size and style.
   */
  @Nonnull
  protected abstract Font deriveNewFont(int size, @Nonnull FontStyle style);

  /**
   * The style bits of java.awt.Font.
   */
  public enum FontStyle {
    PLAIN(java.awt.Font.PLAIN),
    BOLD(java.awt.Font.BOLD),
    ITALIC(java.awt.Font.ITALIC),
    /**
     * Both bits together, as java.awt.Font combines styles.
     */
    BOLD_ITALIC(java.awt.Font.BOLD | java.awt.Font.ITALIC);

    private final int id;

    /**
     * The id is the java.awt.Font style value.
     */
    FontStyle(int id) {
      this.id = id;
    }

    public int getId() {
      return this.id;
    }
  }
}
