package com.github.fenvoza.x.io.compress;

import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XSnapshotView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.Directory;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.file.filter.FileFilter;
import com.github.fenvoza.x.io.file.zip.ZipEntry;
import com.github.fenvoza.x.io.file.zip.ZipFile;

import java.io.IOException;
import java.io.OutputStream;
import java.util.function.Function;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;

/**
 * An archiver that can zip files and extract their archives.
 *
 * @param <E> The type of {@link ZipEntry} this archiver deals with.
 * @param <F> The type of {@link ZipFile} this archiver deals with.
 */
public abstract class AbstractZippableArchiver<E extends ZipEntry,
        F extends ZipFile> implements Archiver {
    /**
     * Writes every input file into one zip at output. The filter drops output itself, so an
     * archive written into a folder being zipped is not added to its own contents.
     */
    @Override
    public void compress(
            @Nonnull final Iterable<File> input,
            @Nonnull final File output,
            @Nonnull final Function<File, String> entryNameSupplier) throws FileException, IOException {
        // Snapshot of input taken once, so later changes to the caller's iterable do not affect
        // this run.
        final XView<File> inputView = new XSnapshotView<>(input);
        final FileFilter filter = file -> file.equals(output) == false;

        // The zip stream is closed even if zipping fails partway, which ends the archive on
        // success.
        try (ZipOutputStream zipOutput = this.createOutput(output.newOutputStream())) {
            // The empty string is passed as the starting prefix for entry names.
            final ZippingProcess process = new ZippingProcess(this::createEntry, inputView, zipOutput, filter, entryNameSupplier, "");
            process.zip();
        }
    }

    /**
     * Extracts every entry under output and returns the written files in archive order. An entry
     * with an unsafe name stops the run with an IOException; files written before it stay on disk.
     */
    @Nonnull
    @Override
    public XView<File> decompress(@Nonnull final File input, @Nonnull final Directory output) throws FileException, IOException {
        try (F archive = this.createFile(input)) {
            final XList<File> files = new XLinkedList<>();

            for(final E entry : this.loadEntries(archive)) {
                final String name = entry.getName();

                // Entry names come from the archive. Without this check, a name such as "../x" or
                // "/etc/x" would be written outside output.
                if (!isRelativeInside(name)) {
                    throw new IOException("Archive entry points outside the target directory: " + name);
                }

                final File target = new File(output, name);
                // A folder entry is created as a directory. A file entry's data is read from the
                // archive while it is still open.
                if (entry.isDirectory()) target.handle().mkdirs();
                else target.write(archive.newInputStream(entry));
                files.add(target);
            }

            return new XBasicView<>(files);
        }
    }

    /**
     * True only for relative names that cannot climb out of the target. Leading "/" or "\" and a
     * drive letter such as "C:" make a name absolute. Any ".." segment, split on either separator,
     * is rejected: "a/../b" fails, but "a..b" passes.
     */
    private static boolean isRelativeInside(@Nonnull final String name) {
        if (name.startsWith("/") || name.startsWith("\\") || (name.length() > 1 && name.charAt(1) == ':')) {
            return false;
        }

        for (final String part : name.split("[/\\\\]")) {
            if (part.equals("..")) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates an entry for the specified name.
     *
     * @param name The name of the entry to create.
     * @return Entry.
     * @throws IOException If an error occurs.
     */
    @Nonnull
    protected abstract E createEntry(@Nonnull final String name) throws IOException;

    /**
     * Creates a zip file for the specified file that will be decompressed.
     *
     * @param file The file to create zip file from.
     * @return File created.
     * @throws IOException If an error occurs.
     */
    @Nonnull
    protected abstract F createFile(@Nonnull final File file) throws IOException;

    /**
     * Creates a stream that compressed data is written to for zipping.
     *
     * @param output The stream that compressed data is written to.
     * @return Compressed data output.
     * @throws IOException If an error occurs.
     */
    @Nonnull
    protected abstract ZipOutputStream createOutput(@Nonnull final OutputStream output) throws IOException;

    /**
     * Loads all the entries within the specified archive.
     *
     * @param archive The archive to load entries from.
     * @return {@link Iterable} which contains the entries of the archive.
     * @throws FileException If this file is not an archive.
     * @throws IOException   If an error occurs.
     */
    @Nonnull
    protected abstract Iterable<E> loadEntries(@Nonnull final F archive) throws FileException, IOException;
}
