/*
 * Wraps streams in the JDK's GZIP streams. Constructing the input stream reads and checks the GZIP
 * header, so non-GZIP data fails there with an IOException, and the output stream writes its
 * header at once.
 */
package com.github.fenvoza.x.io.compress.impl;

import com.github.fenvoza.x.io.compress.StreamCompressor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.annotation.Nonnull;

public class GzipCompressor implements StreamCompressor {
	@Nonnull
	@Override
	public GZIPInputStream createInputStream(@Nonnull InputStream input) throws IOException {
		return new GZIPInputStream(input);
	}
	
	@Nonnull
	@Override
	public GZIPOutputStream createOutputStream(@Nonnull OutputStream output) throws IOException {
		return new GZIPOutputStream(output);
	}
}
