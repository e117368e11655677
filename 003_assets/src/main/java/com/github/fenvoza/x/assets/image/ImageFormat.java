/*
 * Declares the known image formats as shared constants, each with a name, its file suffixes and
 * the MIME types it accepts. The static lookups go through values(), so their results come out in
 * that order. byMimeType maps a MIME type back to formats. Several formats share MIME types, so a
 * lookup can return more than one. readableFormats and writableFormats filter the same list by
 * what an asset manager's codecs can decode or encode. A constant only exists as a format here;
 * whether it can actually be read or written depends on the manager's codecs.
 */
package com.github.fenvoza.x.assets.image;

import com.github.fenvoza.x.assets.AssetFormat;
import com.github.fenvoza.x.assets.AssetManager;
import com.github.fenvoza.x.assets.XAssets;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.view.XArrayView;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;

import javax.annotation.Nonnull;

public class ImageFormat
  extends AssetFormat {
  public static final ImageFormat APF  = new ImageFormat("APF", new String[] {"apf"}, "image/apf");
  /**
   * The BMP, CUR and ICO constants all list image/x-win-bitmap, so that MIME type maps to all
   * three.
   */
  public static final ImageFormat BMP  = new ImageFormat("BMP", new String[] {"bmp", "dib"}, "image/bmp", "image/x-bmp", "image/x-bitmap", "image/x-xbitmap", "image/x-win-bitmap", "image/x-windows-bmp", "image/ms-bmp", "image/x-ms-bmp");
  public static final ImageFormat CUR  = new ImageFormat("CUR", new String[] {"cur"}, "image/cur", "image/x-win-bitmap");
  /**
   * image/x-xbitmap is listed under BMP, GIF, JPG, XBM and XPM, so byMimeType for it returns five
   * formats.
   */
  public static final ImageFormat GIF  = new ImageFormat("GIF", new String[] {"gif"}, "image/gif", "image/x-xbitmap");
  public static final ImageFormat HDR  = new ImageFormat("HDR", new String[] {"hdr"}, "image/hdr");
  public static final ImageFormat ICO  = new ImageFormat("ICO", new String[] {"ico"}, "image/ico", "image/x-icon", "image/x-win-bitmap");
  public static final ImageFormat JPG  = new ImageFormat("JPG", new String[] {"jpg", "jpeg"}, "image/jpg", "image/jpeg", "image/pjpeg", "image/pipeg", "image/vnd.swiftview-jpeg", "image/x-xbitmap");
  public static final ImageFormat PCT  = new ImageFormat("PCT", new String[] {"pct", "pict"}, "image/pict");
  public static final ImageFormat PCX  = new ImageFormat("PCX", new String[] {"pcx"}, "image/pcx", "image/x-pcx", "image/x-pc-paintbrush");
  public static final ImageFormat PFM  = new ImageFormat("PFM", new String[] {"pfm"}, "image/pfm");
  public static final ImageFormat PNG  = new ImageFormat("PNG", new String[] {"png"}, "image/png");
  public static final ImageFormat PSD  = new ImageFormat("PSD", new String[] {"psd"}, "image/psd", "image/photoshop", "image/x-photoshop");
  public static final ImageFormat RAS  = new ImageFormat("RAS", new String[] {"ras"}, "image/cmu-raster", "image/ras");
  public static final ImageFormat TGA  = new ImageFormat("TGA", new String[] {"tga"}, "image/targa", "image/tga", "image/x-targa", "image/x-tga");
  public static final ImageFormat TIFF = new ImageFormat("TIFF", new String[] {"tiff", "tif"}, "image/tiff");
  public static final ImageFormat WBMP = new ImageFormat("WBMP", new String[] {"wbmp"}, "image/vnd.wap.wbmp", "image/wbmp");
  public static final ImageFormat XBM  = new ImageFormat("XBM", new String[] {"xbm"}, "image/xbm", "image/x-xbitmap");
  public static final ImageFormat XPM  = new ImageFormat("XPM", new String[] {"xpm"}, "image/xpm", "image/x-xbitmap", "image/x-xpixmap", "image/x-xpm");
  private final XView<String> mimeTypes;

  public ImageFormat(@Nonnull String name, @Nonnull String[] suffixes, @Nonnull String... mimeTypes) {
    super(name, suffixes);
    // The varargs array is wrapped as given, so the order of MIME types here is the order
    // getMimeTypes reports.
    this.mimeTypes = new XArrayView<>(mimeTypes);
  }

  @Nonnull
  public XView<String> getMimeTypes() {
    return this.mimeTypes;
  }

  @Nonnull
  public static XView<ImageFormat> byMimeType(@Nonnull CharSequence mimeType) {
    final String       mimeTypeString = mimeType.toString();
    final XList<ImageFormat> formats        = new XLinkedList<>();

    // Each MIME type entry is compared without regard to case, so "IMAGE/PNG" finds PNG. A format
    // is added once for every matching entry, and an unknown type gives an empty view.
    ImageFormat.values().forEach(format -> format.getMimeTypes().forEach(type -> {
      if (type.equalsIgnoreCase(mimeTypeString)) {
        formats.add(format);
      }
    }));

    return new XBasicView<>(formats);
  }

  @Nonnull
  public static XView<ImageFormat> readableFormats() {
    return ImageFormat.readableFormats(XAssets.getManager());
  }

  @Nonnull
  public static XView<ImageFormat> readableFormats(@Nonnull AssetManager manager) {
    // hasCodec is checked first, and the && skips the getCodec call for formats that have no
    // codec. The codec must also have a decoder for this very format.
    return ImageFormat.values().select((format) -> manager.hasCodec(format) && manager.getCodec(format).hasDecoder(format));
  }

  @Nonnull
  public static XView<ImageFormat> values() {
    return Enumerations.values(ImageFormat.class);
  }

  @Nonnull
  public static XView<ImageFormat> writableFormats() {
    return ImageFormat.writableFormats(XAssets.getManager());
  }

  @Nonnull
  public static XView<ImageFormat> writableFormats(@Nonnull AssetManager manager) {
    // Mirrors readableFormats but requires an encoder. These are the formats for which Image.write
    // can succeed with this manager.
    return ImageFormat.values().select((format) -> manager.hasCodec(format) && manager.getCodec(format).hasEncoder(format));
  }
}
