/*
 * Packs text into bytes by storing each character as its index in a character set of exactly
 * 2^bitsPerChar characters. compress checks that every character is in the set. constructBits
 * writes each index at a fixed width, most significant bit first. constructBytes then pads with
 * zero bits to whole bytes and packs each group of eight least significant bit first. decompress
 * reverses this through deconstructBytes and deconstructBits and drops a trailing padding
 * character. bitsPerChar must be set before the set, because setSet checks the set's length
 * against it.
 */
package com.github.fenvoza.x.io.compress.impl;

import com.github.fenvoza.x.charset.sequence.CharSet;
import com.github.fenvoza.x.io.compress.Compressor;
import com.github.fenvoza.x.worker.StringWorker;

import java.io.IOException;

import javax.annotation.Nonnull;

public class TextCompressor implements Compressor<CharSequence, byte[]> {
	/**
	 * Kept between 1 and 8 by setBitsPerChar.
	 */
	private int    bitsPerChar;
	private CharSet set;
	
	public TextCompressor() {
		super();
		// This order matters, because setSet reads bitsPerChar; with 6 bits the set must hold
		// exactly 64 characters or construction throws.
		setBitsPerChar(6);
		setSet(CharSet.of(0x20, 0x5F));
	}
	
	public boolean canCompress(@Nonnull CharSequence input) {
		return StringWorker.containsOnly(input, getSet());
	}
	
	@Nonnull
	@Override
	public byte[] compress(@Nonnull CharSequence input) throws IOException {
		// constructBits relies on every character having an index in the set.
		if (!canCompress(input))
			throw new IOException("Cannot compress \"" + input + "\"; character data outside of defined CharSet");
		return constructBytes(constructBits(input));
	}
	
	@Nonnull
	public int[] constructBits(@Nonnull CharSequence input) {
		final int     bpc     = getBitsPerChar();
		// One int per bit; for example, 3 characters at 6 bits need 18 entries.
		final int[]   bits    = new int[input.length() * bpc];
		final CharSet charset = getSet();
		
		for (int i = 0; i < input.length(); i++) {
			final char charIn  = input.charAt(i);
			final int  indexIn = charset.indexOf(charIn);
			
			for (int j = 0; j < bpc; j++) {
				// Index 5 at 6 bits yields 0,0,0,1,0,1 in that order.
				int currentBit    = (indexIn >> ((bpc - 1) - j)) & 1;
				int currentOffset = (i * bpc) + j;
				
				bits[currentOffset] = currentBit;
			}
		}
		return bits;
	}
	
	@Nonnull
	public byte[] constructBytes(@Nonnull int[] bits) {
		// For example, 18 bits leave 18 % 8 = 2, so 6 zero bits are appended to make 24 bits, or 3
		// bytes.
		final int[] extra  = bits.length % Byte.SIZE != 0? new int[Byte.SIZE - (bits.length % Byte.SIZE)] : new int[0];
		final int[] bitsView;
		final byte  bytes[];
		
		if (extra.length == 0)
			bitsView = bits;
		else {
			bitsView = new int[bits.length + extra.length];
			System.arraycopy(bits, 0, bitsView, 0, bits.length);
			System.arraycopy(extra, 0, bitsView, bits.length, extra.length);
		}
		
		bytes = new byte[bitsView.length / Byte.SIZE];
		for (int i = 0, index = 0; i < bytes.length; i++) {
			byte value = 0;
			
			for (int j = 0; j < Byte.SIZE; j++)
				value = (byte) (bitsView[index++] == 1? value | (1 << j) : value & ~(1 << j));
			bytes[i] = value;
		}
		return bytes;
	}
	
	@Nonnull
	@Override
	public String decompress(@Nonnull byte[] input) throws IOException {
		final char[] chars = deconstructBits(deconstructBytes(input));
		// Padding as long as a character decodes to an extra set.charAt(0). When a text one
		// character shorter fills the same bytes, that last character is taken as padding.
		final boolean padded = chars.length > 0 && (chars.length - 1) * getBitsPerChar() > (input.length - 1) * Byte.SIZE && chars[chars.length - 1] == getSet().charAt(0);
		return String.valueOf(chars, 0, padded? chars.length - 1 : chars.length);
	}
	
	@Nonnull
	public char[] deconstructBits(@Nonnull int[] bits) {
		// Integer division drops trailing bits shorter than one character; 24 bits at 6 bits per
		// character give 4 characters.
		final char    out[] = new char[bits.length / getBitsPerChar()];
		final CharSet set   = getSet();
		
		for (int i = 0, offset = 0; i < out.length; i++) {
			byte value = 0;
			
			for (int j = 0; j < getBitsPerChar(); j++) {
				final int bit   = bits[offset++];
				final int shift = (getBitsPerChar() - 1) - j;
				
				value = (byte) (bit == 1? value | (1 << shift) : value & ~(1 << shift));
			}
			// A padding region of a full bitsPerChar decodes into an extra character at index 0,
			// which decompress drops.
			out[i] = set.charAt(value & 0xFF);
		}
		return out;
	}
	
	@Nonnull
	public int[] deconstructBytes(@Nonnull byte[] input) {
		final int[] bits = new int[input.length * Byte.SIZE];
		
		for (int offset = 0, i = 0; i < input.length; i++) {
			byte value = input[i];
			
			for (int j = 0; j < Byte.SIZE; j++)
				bits[offset++] = (value >> j) & 1;
		}
		return bits;
	}
	
	public int getBitsPerChar() {
		return this.bitsPerChar;
	}
	
	@Nonnull public CharSet getSet() {
		return this.set;
	}
	
	public void setBitsPerChar(int bitsPerChar) {
		// Accepts 1 through 8, since deconstructBits builds each index in a byte.
		if (bitsPerChar <= 0 || bitsPerChar >= 9)
			throw new IllegalArgumentException("BitsPerChar must be inside [0..9]");
		this.bitsPerChar = bitsPerChar;
	}
	
	public void setSet(@Nonnull CharSet set) {
		// With 6 bits per character this requires 64.
		final int required = (int) Math.pow(2, getBitsPerChar());
		final int length = set.length();
		
		if (length != required)
			throw new IllegalArgumentException("Invalid CharSet length " + length + "; must be equal to " + required + " (2 ^ BitsPerChar); BitsPerChar = " + getBitsPerChar());
		this.set = set;
	}
}
