package com.github.fenvoza.x.io.file.zip;

import com.github.fenvoza.x.lang.Nameable;
import com.github.fenvoza.x.memory.Bytes;

import java.nio.file.attribute.FileTime;
import java.time.Instant;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Basic implementation of a {@link java.util.zip.ZipEntry} handle. This class is a handler of a zip entry.
 */
public class ZipEntry implements Nameable {
  /**
   * This field is the backing implementation handle of this encapsulation wrapper.
   */
  private final java.util.zip.ZipEntry handle;

  /**
   * Creates a {@link ZipEntry} from the given name.
   *
   * @param name
   *     The entry's name.
   */
  public ZipEntry(@Nonnull final CharSequence name) {
    this(new java.util.zip.ZipEntry(name.toString()));
  }

  /**
   * Creates a {@link ZipEntry} from the given handle.
   *
   * @param handle
   *     The handle to represent.
   */
  public ZipEntry(@Nonnull final java.util.zip.ZipEntry handle) {
    // The handle is stored, not copied. Every setter below writes straight into it.
    this.handle = handle;
  }

  /**
   * Retrieves the creation date/time of this {@code zip entry}.
   *
   * @return The date/time, or null if the entry has none (most entries only hold a modification time).
   */
  @Nullable
  public Instant getCreationTime() {
    final FileTime time = this.getHandle()
                              .getCreationTime();

    return (time != null) ? time.toInstant() : null;
  }

  /**
   * Retrieves the entry's comment.
   *
   * @return The comment.
   */
  @Nullable
  public String getComment() {
    return this.getHandle()
               .getComment();
  }

  /**
   * Retrieves the compressed size of this {@code zip entry}.
   *
   * @return The size.
   */
  @Nullable
  public Bytes getCompressedSize() {
    final long size = this.getHandle()
                          .getCompressedSize();

    // java.util.zip reports -1 when the size is not known, for example on an entry that has not
    // been written yet. This is mapped to null rather than to a Bytes of -1.
    return (size != -1L) ? new Bytes(size) : null;
  }

  /**
   * Retrieves the CRC of this {@code zip entry}.
   *
   * @return The CRC.
   */
  public long getCRC() {
    return this.getHandle()
               .getCrc();
  }

  /**
   * Retrieves extra data linked with this {@code zip entry}.
   *
   * @return The extra data.
   */
  @Nullable
  public byte[] getExtra() {
    return this.getHandle()
               .getExtra();
  }

  @Nonnull
  public java.util.zip.ZipEntry getHandle() {
    return this.handle;
  }

  @Nonnull
  @Override
  public String getName() {
    return this.getHandle()
               .getName();
  }

  /**
   * Retrieves the original size of this {@code zip entry}.
   *
   * @return The size.
   */
  @Nullable
  public Bytes getOriginalSize() {
    final long size = this.getHandle()
                          .getSize();

    // Same rule as the compressed size: -1 means unknown and becomes null.
    return (size != -1L) ? new Bytes(size) : null;
  }

  /**
   * Determines if this {@code zip entry} is a directory or not.
   *
   * @return True if this entry is a directory; else, false.
   */
  public boolean isDirectory() {
    return this.getHandle()
               .isDirectory();
  }

  /**
   * Retrieves the last access date/time of this {@code zip entry}.
   *
   * @return The date/time, or null if the entry has none.
   */
  @Nullable
  public Instant getLastAccessTime() {
    final FileTime time = this.getHandle()
                              .getLastAccessTime();

    return (time != null) ? time.toInstant() : null;
  }

  /**
   * Retrieves the last modification date/time of this {@code zip entry}.
   *
   * @return The date/time, or null if the entry has none.
   */
  @Nullable
  public Instant getLastModifyTime() {
    // getTime returns -1 when no time is set, which is mapped to null rather than to one
    // millisecond before the epoch.
    final long time = this.getHandle()
                          .getTime();

    return (time != -1L) ? Instant.ofEpochMilli(time) : null;
  }

  /**
   * Modifies the comment associated with this {@code zip entry}.
   *
   * @param comment
   *     The comment.
   */
  public void setComment(@Nullable final CharSequence comment) {
    // A null comment is passed through and clears any existing comment.
    this.getHandle()
        .setComment((comment != null) ? comment.toString() : null);
  }

  /**
   * Modifies the compressed size of this {@code zip entry}.
   *
   * @param size
   *     The size.
   */
  public void setCompressedSize(@Nonnull final Bytes size) {
    this.getHandle()
        .setCompressedSize(
            size.getB()
        );
  }

  /**
   * Modifies the CRC value of this {@code zip entry}.
   *
   * @param crc
   *     The CRC value.
   */
  public void setCRC(final long crc) {
    this.getHandle()
        .setCrc(crc);
  }

  /**
   * Modifies the creation time of this {@code zip entry}.
   *
   * @param creationTime
   *     The creation date/time.
   */
  public void setCreationTime(@Nonnull final Instant creationTime) {
    // The creation time is held in the entry's extended timestamp data, not in the DOS date/time
    // field.
    this.getHandle()
        .setCreationTime(
            FileTime.from(
                creationTime
            )
        );
  }

  /**
   * Modifies the extra data linked with this entry.
   *
   * @param extra
   *     The extra data.
   */
  public void setExtra(@Nullable final byte[] extra) {
    this.getHandle()
        .setExtra(extra);
  }

  /**
   * Modifies the last access time of this {@code zip entry}.
   *
   * @param lastAccessTime
   *     The last access date/time.
   */
  public void setLastAccessTime(@Nonnull final Instant lastAccessTime) {
    this.getHandle()
        .setLastAccessTime(
            FileTime.from(
                lastAccessTime
            )
        );
  }

  /**
   * Modifies the last modification time of this {@code zip entry}.
   *
   * @param lastModifyTime
   *     The last modification date/time.
   */
  public void setLastModifyTime(@Nonnull final Instant lastModifyTime) {
    // setLastModifiedTime also updates the value getTime reads, so getLastModifyTime reflects this
    // call.
    this.getHandle()
        .setLastModifiedTime(
            FileTime.from(
                lastModifyTime
            )
        );
  }

  /**
   * Modifies the original (uncompressed) size of this {@code zip entry}.
   *
   * @param size
   *     The size.
   */
  public void setOriginalSize(@Nonnull final Bytes size) {
    this.getHandle()
        .setSize(
            size.getB()
        );
  }
}
