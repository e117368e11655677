/*
 * Static helpers that move image and colour data between AWT types and plain arrays. Colours
 * travel either as packed ARGB ints ("hashes") or as four-entry arrays ordered red, green, blue,
 * alpha. Images are built by filling a raster with those samples or by drawing onto a new canvas.
 * The cursor helpers walk a container tree. join and the fractal code hand finished images to the
 * shared loader.
 */
package com.github.fenvoza.x.assets.util;

import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.image.Image;
import com.github.fenvoza.x.color.Color;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.ByteBuffer;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageWorker {
  
  public static final int DEFAULT_TYPE = BufferedImage.TYPE_INT_ARGB;
  
  /**
   * The method recurses into every nested container, so the container and all of its descendants
   * get the cursor. In AWT a null cursor means each component inherits its parent's cursor.
   */
  public static void applyGlobalCursor(@Nonnull Container container, @Nullable Cursor cursor) {
    container.setCursor(cursor);
    for (Component component : container.getComponents()) {
      if (component instanceof Container) {
        applyGlobalCursor((Container) component, cursor);
      }
      else {
        component.setCursor(cursor);
      }
    }
  }
  
  public static void applyGlobalCursor(@Nonnull Container container, @Nonnull Image image) {
    applyGlobalCursor(container, image.toCursor());
  }
  
  @Nonnull
  public static BufferedImage asBufferedImage(@Nonnull java.awt.Image image) {
    return asBufferedImage(image, BufferedImage.TYPE_INT_ARGB);
  }
  
  @Nonnull
  public static BufferedImage asBufferedImage(@Nonnull java.awt.Image image, int type) {
    // A BufferedImage comes back as the same instance, and the requested type is ignored.
    if (image instanceof BufferedImage) return (BufferedImage) image;
    // ImageIcon waits for the image to finish loading. Without this, getWidth(null) and
    // getHeight(null) could return -1 for an image still loading.
    image = new ImageIcon(image).getImage();
    // The BufferedImage constructor rejects TYPE_CUSTOM, so ARGB is used instead.
    if (type == BufferedImage.TYPE_CUSTOM) {
      type = BufferedImage.TYPE_INT_ARGB;
    }
    BufferedImage newImage = new BufferedImage(image.getWidth(null), image.getHeight(null), type);
    Graphics graphics = newImage.createGraphics();
    graphics.drawImage(image, 0, 0, null);
    graphics.dispose();
    return newImage;
  }
  
  @Nonnull
  public static float[] asHSB(@Nonnull Color color) {
    return asHSB(color.getRed(), color.getGreen(), color.getBlue());
  }
  
  @Nonnull
  public static float[] asHSB(int red, int green, int blue) {
    return java.awt.Color.RGBtoHSB(red, green, blue, null);
  }
  
  @Nonnull
  public static float[] asHSB(@Nonnull int[] rgb) {
    return asHSB(rgb[0], rgb[1], rgb[2]);
  }
  
  public static int asHash(int red, int green, int blue, int alpha) {
    // The low 8 bits of each channel are packed as ARGB, so out-of-range inputs wrap. For example,
    // (255, 0, 0, 128) gives 0x80FF0000, which is negative as an int.
    return ((alpha & 0xFF) << 24) | ((red & 0xFF) << 16) | ((green & 0xFF) << 8) | (blue & 0xFF);
  }
  
  @Nonnull
  public static BufferedImage asImage(@Nonnull ByteBuffer pixels, int width, int height) {
    // Bytes per pixel come from the buffer's capacity, and reads use absolute indices starting at
    // 0. A 2x2 image with capacity 16 gives 4, and with capacity 12 gives 3.
    int bpp = pixels.capacity() / (width * height);
    int[] packedPixels = new int[width * height * 4];
    int bufferInd = 0;
    // Rows are filled from the bottom up, so the first row in the buffer becomes the last row of
    // the image.
    for (int y = (height - 1); y >= 0; y--) {
      for (int x = 0; x < width; x++) {
        int index = (y * width + x) * 4;
        packedPixels[index++] = pixels.get(bufferInd++);
        packedPixels[index++] = pixels.get(bufferInd++);
        if (bpp >= 4) {
          packedPixels[index++] = pixels.get(bufferInd++);
          packedPixels[index] = pixels.get(bufferInd++);
        }
        else {
          packedPixels[index++] = pixels.get(bufferInd++);
          packedPixels[index] = 255;
        }
      }
    }
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    // setPixels takes four int samples per pixel in band order R, G, B, A.
    image.getRaster().setPixels(0, 0, width, height, packedPixels);
    return image;
  }
  
  @Nonnull
  public static BufferedImage asImage(@Nonnull Icon icon) {
    if (icon instanceof ImageIcon) {
      ImageIcon imageIcon = (ImageIcon) icon;
      return asBufferedImage(imageIcon.getImage());
    }
    BufferedImage image = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    Graphics2D graphics = image.createGraphics();
    // The icon paints itself onto a transparent canvas of its own reported size.
    icon.paintIcon(null, graphics, 0, 0);
    graphics.dispose();
    return image;
  }
  
  @Nonnull
  public static BufferedImage asImageFromHashes(@Nonnull int[] pixels, int width, int height) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    int[] packedPixels = new int[pixels.length * 4];
    // i steps through samples, four per pixel, and i / 4 finds the source hash. Samples 4 to 7
    // come from pixels[1].
    for (int i = 0; i < packedPixels.length; ) {
      int[] rgb = ImageWorker.asRGBA(pixels[i / 4]);
      packedPixels[i++] = rgb[0];
      packedPixels[i++] = rgb[1];
      packedPixels[i++] = rgb[2];
      packedPixels[i++] = rgb[3];
    }
    image.getRaster().setPixels(0, 0, width, height, packedPixels);
    return image;
  }
  
  @Nonnull
  public static int[] asRGBA(int hash) {
    int[] rgba = new int[4];
    asRGBA(hash, rgba);
    return rgba;
  }
  
  /**
   * Filling a caller-supplied array lets loops reuse one array. The hash 0x80FF0000 gives [255, 0,
   * 0, 128].
   */
  public static void asRGBA(int hash, @Nonnull int[] rgba) {
    rgba[0] = (hash >> 16) & 0xFF;
    rgba[1] = (hash >> 8) & 0xFF;
    rgba[2] = hash & 0xFF;
    rgba[3] = (hash >> 24) & 0xFF;
  }
  
  @Nonnull
  public static BufferedImage cloneImage(@Nonnull BufferedImage image) {
    BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(),
                                             image.getType() != BufferedImage.TYPE_CUSTOM ? image.getType() : ImageWorker.DEFAULT_TYPE);
    Graphics2D graphics = result.createGraphics();
    graphics.drawImage(image, 0, 0, null);
    graphics.dispose();
    return result;
  }
  
  @Nonnull
  public static BufferedImage generateImage(int width, int height, @Nonnull int[] pixels) {
    BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
    for (int x = 0; x < width; x++) {
      for (int y = 0; y < height; y++) {
        // pixels is read row by row at y * width + x, and each entry is a packed ARGB int. With
        // width 3, the pixel at (1, 2) reads index 7.
        image.setRGB(x, y, pixels[(y * width) + x]);
      }
    }
    return image;
  }
  
  public static int indexValue(@Nonnull Number value, int max) {
    int val;
    // Floating-point values count as fractions of max, and the cast truncates, so 0.5 with max 255
    // gives 127. Other numbers are taken as they are. Both results are clamped to 0..max, so 300
    // gives 255 and -5 gives 0.
    if ((value instanceof Double) || (value instanceof Float)) {
      val = (int) (value.doubleValue() * max);
    }
    else {
      val = value.intValue();
    }
    return Math.max(0, Math.min(val, max));
  }
  
  @Nonnull
  public static Image join(@Nonnull Image... images) {
    // Size and type come from the first image (ARGB for a custom type, which BufferedImage rejects),
    // and later images are drawn over it at the origin.
    // An empty array fails here.
    BufferedImage result = new BufferedImage(images[0].getWidth(), images[0].getHeight(),
                                             images[0].getImage().getType() != BufferedImage.TYPE_CUSTOM ? images[0].getImage().getType() : ImageWorker.DEFAULT_TYPE);
    Graphics2D graphics = result.createGraphics();
    for (Image image : images) {
      graphics.drawImage(image.getImage(), 0, 0, null);
    }
    graphics.dispose();
    // The finished raster is passed to the shared loader, which wraps it as an Image.
    return XAssets.getLoader().getImage(result);
  }
  
  public static int truncate(int value) {
    // Clamps a value into the 0..255 channel range: 300 gives 255 and -1 gives 0.
    return Math.max(0, Math.min(255, value));
  }
}
