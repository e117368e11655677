package com.github.fenvoza.x.io.compress;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.Directory;
import com.github.fenvoza.x.io.file.File;

import java.io.IOException;
import java.util.function.Function;

import javax.annotation.Nonnull;

/**
 * An archiver is able to archive a tree of files into a single file, and then extract the archived files from it.
 */
public interface Archiver {
    /**
     * Creates a new archive out of the specified files and directories.
     *
     * @param input The files and directories to put in the archive.
     * @param output The file the files and directories will be put in.
     * @throws FileException If {@code output} is either corrupt, has been deleted, is not a file or is either read-only or write-only.
     * @throws IOException If an I/O error occurs.
     */
    default void compress(
            @Nonnull final Iterable<File> input,
            @Nonnull final File output) throws FileException, IOException {
        // Uses each file's full name as its entry name, so entries keep their whole paths unless a
        // supplier is given.
        this.compress(input, output, File::getFullName);
    }

    /**
     * Creates a new archive out of the specified files and directories.
     *
     * @param input The files and directories to put in the archive.
     * @param output The file the files and directories will be put in.
     * @param entryNameSupplier The function which is used to determine the name of an archive entry.
     * @throws FileException If {@code output} is either corrupt, has been deleted, is not a file or is either read-only or write-only.
     * @throws IOException   If an I/O error occurs.
     */
    void compress(
            @Nonnull final Iterable<File> input,
            @Nonnull final File output,
            @Nonnull final Function<File, String> entryNameSupplier) throws FileException, IOException;

    /**
     * Extracts all the files in the specified archive.
     *
     * @param input The archive to extract files from.
     * @param output The directory to put extracted files in.
     * @return View of created files.
     * @throws FileException If {@code input} is either corrupt, has been deleted, is not a file or is either read-only or write-only.
     * @throws IOException If an I/O error occurs.
     */
    @Nonnull
    XView<File> decompress(@Nonnull final File input, @Nonnull final Directory output) throws FileException, IOException;
}
