/*
 * Writes a tree of files into one ZIP output stream. zip walks the input view in order and skips
 * anything the filter rejects. Each directory starts a nested process over its items. That process
 * shares the output, entry supplier, filter and name supplier, and adds the directory name and a
 * slash to the prefix. Each plain file becomes one entry, named by the prefix plus the name
 * supplier's result, and its bytes are copied in. The output is never closed or finished here, so
 * the caller owns it.
 */
package com.github.fenvoza.x.io.compress;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.file.filter.FileFilter;
import com.github.fenvoza.x.io.file.zip.ZipEntry;
import com.github.fenvoza.x.lang.function.ExceptionalFunction;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.function.Function;
import java.util.zip.ZipOutputStream;

import javax.annotation.Nonnull;

/**
 * Writes the filtered input files into a ZIP output stream, descending into
 * directories and using their names as entry name prefixes.
 */
public class ZippingProcess {
	private final String                                      entryNamePrefix;
	private final Function<File, String>                      entryNameSupplier;
	private final ExceptionalFunction<String, ZipEntry, IOException> entrySupplier;
	private final FileFilter                                  filter;
	private final XView<File>                                 input;
	private final ZipOutputStream                             output;
	
	public ZippingProcess(@Nonnull ExceptionalFunction<String, ZipEntry, IOException> entrySupplier, @Nonnull XView<File> input, @Nonnull ZipOutputStream output, @Nonnull FileFilter filter, @Nonnull Function<File, String> entryNameSupplier, @Nonnull String entryNamePrefix) {
		super();
		this.entryNamePrefix = entryNamePrefix;
		this.entryNameSupplier = entryNameSupplier;
		this.entrySupplier = entrySupplier;
		this.filter = filter;
		this.input = input;
		this.output = output;
	}
	
	@Nonnull public String getEntryNamePrefix() {
		return this.entryNamePrefix;
	}
	
	@Nonnull public Function<File, String> getEntryNameSupplier() {
		return this.entryNameSupplier;
	}
	
	@Nonnull public ExceptionalFunction<String, ZipEntry, IOException> getEntrySupplier() {
		return this.entrySupplier;
	}
	
	@Nonnull public FileFilter getFilter() {
		return this.filter;
	}
	
	@Nonnull public XView<File> getInput() {
		return this.input;
	}
	
	@Nonnull public ZipOutputStream getOutput() {
		return this.output;
	}
	
	public void zip() throws FileException, IOException {
		for (File in : getInput()) {
			// The filter also sees directories, so rejecting one skips its whole subtree.
			if (!getFilter().test(in))
				continue;
			if (in.isDirectory()) {
				XView<File> subInput = in.asDirectory().getItems();
				// For example, prefix "" and a directory named docs give the child prefix "docs/",
				// so a.txt inside becomes "docs/a.txt" when the name supplier returns the plain
				// file name.
				ZippingProcess subProcess = new ZippingProcess(getEntrySupplier(), subInput, getOutput(), getFilter(), getEntryNameSupplier(), getEntryNamePrefix() + in.getName() + '/');
				subProcess.zip();
			} else {
				// The file stream is closed after each entry even when copying fails; inside this
				// block, input names that stream and not the field.
				try (FileInputStream input = in.newInputStream()) {
					String entryName = getEntryNameSupplier().apply(in);
					ZipEntry entry = getEntrySupplier().apply(getEntryNamePrefix() + entryName);
					
					// putNextEntry closes any entry still open, so no closeEntry call is needed
					// between files.
					output.putNextEntry(entry.getHandle());
					StreamWorker.write(input, output);
				}
			}
		}
	}
}
