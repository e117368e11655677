/*
 * Wraps an AWT BufferedImage together with an ImageFormat and the codec that the global asset
 * manager supplies for that format when the image is built. The constructors all chain down to the
 * (format, image) one, which is where a missing codec surfaces as CodecNotFoundException. Every
 * byte-producing path (readData, readBytes, newInputStream, convert, toTempFile) ends in
 * write(OutputStream, ImageCodec, ImageFormat), the only place that encodes. The other write
 * overloads fill in the image's own format and XAssets.getManager() where those are left out.
 * Swapping the pixels through setImage is counted in changeCount.
 */
package com.github.fenvoza.x.assets.image;

import com.github.fenvoza.x.assets.Asset;
import com.github.fenvoza.x.assets.AssetManager;
import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.assets.exception.AssetException;
import com.github.fenvoza.x.assets.exception.CodecNotFoundException;
import com.github.fenvoza.x.assets.image.codec.ImageCodec;
import com.github.fenvoza.x.assets.image.exception.ImageException;
import com.github.fenvoza.x.assets.image.process.CopyImageProcessor;
import com.github.fenvoza.x.assets.image.process.ImageProcessor;
import com.github.fenvoza.x.assets.util.ImageWorker;
import com.github.fenvoza.x.color.Color;
import com.github.fenvoza.x.geometry.bounds.Bounds;
import com.github.fenvoza.x.geometry.bounds.IBounds;
import com.github.fenvoza.x.geometry.position.IPosition;
import com.github.fenvoza.x.geometry.position.Position;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.TempFile;
import com.github.fenvoza.x.io.stream.FastByteArrayOutputStream;
import com.github.fenvoza.x.object.storable.Storable;
import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;

import java.awt.Cursor;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.swing.Icon;
import javax.swing.ImageIcon;

public class Image
  extends Storable
  implements Asset, Resource {
  /**
   * Kept protected and non-final so that setImage can swap the buffer. Reading it directly skips
   * the change counter.
   */
  protected BufferedImage image;
  /**
   * Grows by one for each setImage call that passes a different buffer reference. Nothing else
   * here changes it.
   */
  private   int           changeCount;
  /**
   * Looked up once in the constructor and exposed by getCodec. The write overloads do not read
   * this field; they ask a manager for a codec again on each call.
   */
  private final ImageCodec  codec;
  private final ImageFormat format;

  public Image()
    throws CodecNotFoundException {
    // Builds a 1x1 ARGB PNG image. The no-argument constructor never yields an empty buffer.
    this(1, 1);
  }

  public Image(@Nonnull BufferedImage image)
    throws CodecNotFoundException {
    this(ImageFormat.PNG, image);
  }

  public Image(@Nonnull IBounds bounds)
    throws CodecNotFoundException {
    // The double sizes are truncated, not rounded, so bounds of 10.9 by 4.2 give a 10x4 image.
    this((int) bounds.getWidth(), (int) bounds.getHeight());
  }

  public Image(@Nonnull ImageFormat format, @Nonnull BufferedImage image)
    throws CodecNotFoundException {
    // This lookup runs before any field is set, so an unknown format fails construction without
    // leaving a half-built Image.
    this.codec  = XAssets.getManager().getCodec(format);
    this.format = format;
    this.image  = image;
  }

  public Image(int width, int height)
    throws CodecNotFoundException {
    // New buffers always use TYPE_INT_ARGB. BufferedImage rejects a width or height of zero or
    // less with IllegalArgumentException.
    this(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
  }

  @Nonnull
  @Override
  public Image clone()
    throws CodecNotFoundException {
    return new Image(this.getFormat(), ImageWorker.cloneImage(this.getImage()));
  }

  @Nonnull
  public Image convert(@Nonnull ImageFormat format)
    throws AssetException, IOException {
    // Encodes this image in the target format and decodes those bytes back through the loader. A
    // format without an encoder fails here with ImageException.
    return XAssets.getLoader().getImage(format, this.readBytes(format));
  }

  @Nonnull
  public int[] createPixels() {
    // Returns packed ARGB ints in row-major order, one per pixel, because the scan size equals the
    // width. A 3x2 image gives 6 entries, with pixel (x, y) at y * 3 + x.
    return this.getImage().getRGB(0, 0, this.getWidth(), this.getHeight(), null, 0, this.getWidth());
  }

  @Nonnull
  public Image cut(int x, int y, int width, int height) {
    // The sub-image shares its pixel data with this image, so drawing on the cut also changes the
    // source. The new Image keeps this image's format.
    return new Image(this.getFormat(), this.getImage().getSubimage(x, y, width, height));
  }

  @Nonnull
  public Image cut(@Nonnull IPosition position, @Nonnull IBounds bounds) {
    return this.cut((int) position.getX(), (int) position.getY(), (int) bounds.getWidth(), (int) bounds.getHeight());
  }

  @Nonnull
  public Bounds getBounds() {
    return new Bounds(this.getWidth(), this.getHeight());
  }

  public int getChangeCount() {
    return this.changeCount;
  }

  @Nonnull
  public ImageCodec getCodec() {
    return this.codec;
  }

  @Nonnull
  public ImageFormat getFormat() {
    return this.format;
  }

  public int getHeight() {
    return this.getImage().getHeight();
  }

  @Nonnull
  public BufferedImage getImage() {
    return this.image;
  }

  public int getWidth() {
    return this.getImage().getWidth();
  }

  @Nonnull
  public ImageProcessor newCopyProcessor() {
    return new CopyImageProcessor(this).start();
  }

  @Nonnull
  @Override
  public InputStream newInputStream()
    throws IOException {
    return new ByteArrayInputStream(this.readData());
  }

  @Nonnull
  public ImageProcessor newProcessor() {
    return new ImageProcessor(this).start();
  }

  @Nonnull
  public Color pixelAt(int x, int y) {
    return new Color(this.getImage().getRGB(x, y));
  }

  @Nonnull
  public Color pixelAt(@Nonnull IPosition position) {
    return this.pixelAt((int) position.getX(), (int) position.getY());
  }

  @Nonnull
  public Color[] pixels() {
    return this.pixelsAt(0, 0, this.getWidth(), this.getHeight());
  }

  @Nonnull
  public Color[] pixelsAt(int x, int y, int width, int height) {
    final int[]    colors = this.getImage().getRGB(x, y, width, height, null, 0, width);
    final Color[] result = new Color[colors.length];

    for (int i = 0; i < colors.length; i++) {
      result[i] = new Color(colors[i]);
    }

    return result;
  }

  @Nonnull
  public Color[] pixelsAt(@Nonnull IPosition start, @Nonnull IPosition end) {
    // The end position is inclusive on both axes: a start of (2, 3) and an end of (4, 5) read a
    // 3x3 block. An end that lies before the start gives a width or height of zero or less.
    return this.pixelsAt((int) start.getX(), (int) start.getY(), (int) ((end.getX() - start.getX()) + 1), (int) ((end.getY() - start.getY()) + 1));
  }

  @Nonnull
  @Override
  public byte[] readData()
    throws IOException {
    return this.readBytes(this.getFormat());
  }

  @Nonnull
  public byte[] readBytes(@Nonnull ImageFormat format)
    throws IOException {
    // Encodes into memory. The try-with-resources closes the stream after its contents have been
    // copied out by toArray.
    try (final FastByteArrayOutputStream baos = new FastByteArrayOutputStream()) {
      this.write(baos, format);
      return baos.toArray();
    }
  }

  public void setImage(@Nonnull BufferedImage image) {
    // Passing the current buffer back is a no-op and does not bump changeCount.
    if (image == this.getImage()) {
      return;
    }

    this.changeCount++;
    this.image = image;
  }

  @Nonnull
  public Cursor toCursor() {
    return this.toCursor(new Position());
  }

  @Nonnull
  public Cursor toCursor(@Nonnull IPosition hotSpot) {
    return Toolkit.getDefaultToolkit().createCustomCursor(this.getImage(), hotSpot.toPoint(), "CustomCursorX");
  }

  @Nonnull
  public Icon toIcon() {
    return new ImageIcon(this.getImage());
  }

  @Nonnull
  public TempFile toTempFile()
    throws FileException, ImageException, IOException {
    final TempFile result = new TempFile();

    // Writes with the image's own format, through XAssets.getManager().
    this.write(result);
    return result;
  }

  public void write(@Nonnull LocalResource resource)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(resource, this.getFormat());
  }

  public void write(@Nonnull LocalResource resource, @Nonnull AssetManager assetManager)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(resource, assetManager, this.getFormat());
  }

  public void write(@Nonnull LocalResource resource, @Nonnull AssetManager assetManager, @Nonnull ImageFormat format)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(resource, assetManager.getCodec(format), format);
  }

  public void write(@Nonnull LocalResource resource, @Nonnull ImageCodec codec)
    throws ImageException, IOException {
    this.write(resource, codec, this.getFormat());
  }

  public void write(@Nonnull LocalResource resource, @Nonnull ImageCodec codec, @Nonnull ImageFormat format)
    throws ImageException, IOException {
    // The resource's stream is opened here and always closed, even when encoding throws.
    try (final OutputStream stream = resource.newOutputStream()) {
      this.write(stream, codec, format);
    }
  }

  public void write(@Nonnull LocalResource resource, @Nonnull ImageFormat format)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(resource, XAssets.getManager(), format);
  }

  public void write(@Nonnull OutputStream stream)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(stream, this.getFormat());
  }

  public void write(@Nonnull OutputStream stream, @Nonnull AssetManager assetManager)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(stream, assetManager, this.getFormat());
  }

  public void write(@Nonnull OutputStream stream, @Nonnull AssetManager assetManager, @Nonnull ImageFormat format)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(stream, assetManager.getCodec(format), format);
  }

  public void write(@Nonnull OutputStream stream, @Nonnull ImageCodec codec)
    throws ImageException, IOException {
    this.write(stream, codec, this.getFormat());
  }

  public void write(@Nonnull OutputStream stream, @Nonnull ImageCodec codec, @Nonnull ImageFormat format)
    throws ImageException, IOException {
    // The codec must offer an encoder for this exact format. Having a codec for the format is not
    // enough, so read-only formats end in ImageException.
    if (codec.hasEncoder(format)) {
      codec.write(this.getImage(), format, stream);
      return;
    }

    throw new ImageException(codec.getClass().getSimpleName() + "'s encoder for " + format + " format not available");
  }

  public void write(@Nonnull OutputStream stream, @Nonnull ImageFormat format)
    throws CodecNotFoundException, ImageException, IOException {
    this.write(stream, XAssets.getManager(), format);
  }
}
