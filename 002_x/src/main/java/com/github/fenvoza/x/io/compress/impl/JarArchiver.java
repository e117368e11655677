/*
 * Supplies the JAR-specific steps of the inherited zippable archiver. Entries are created as
 * JarEntry objects from a name, input files open as JarFile, output is wrapped in a
 * JarOutputStream, and a file's entries are listed through getJarEntries.
 */
package com.github.fenvoza.x.io.compress.impl;

import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.io.compress.AbstractZippableArchiver;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.file.zip.JarEntry;
import com.github.fenvoza.x.io.file.zip.JarFile;

import java.io.IOException;
import java.io.OutputStream;
import java.util.jar.JarOutputStream;

import javax.annotation.Nonnull;

public class JarArchiver extends AbstractZippableArchiver<JarEntry, JarFile> {
	@Nonnull
	@Override
	protected JarEntry createEntry(@Nonnull String name) {
		return new JarEntry(name);
	}
	
	@Nonnull
	@Override
	protected JarFile createFile(@Nonnull File input) throws IOException {
		return new JarFile(input);
	}
	
	@Nonnull
	@Override
	protected JarOutputStream createOutput(@Nonnull OutputStream output) throws IOException {
		// This constructor takes no manifest, so the stream writes none itself.
		return new JarOutputStream(output);
	}
	
	@Nonnull
	@Override
	protected Iterable<JarEntry> loadEntries(@Nonnull JarFile file) {
		return file.getJarEntries();
	}
}
