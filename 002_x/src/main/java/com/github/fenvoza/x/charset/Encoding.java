/*
 * Wraps a java.nio Charset as an Encoding whose identifier is the charset's display name. It uses
 * that one charset to turn bytes into strings, strings into bytes, and text into or out of URL
 * form. Static members provide fixed constants, a settable default, the runtime's default charset,
 * and a lazily built list of every runtime charset. Name lookup first searches values() and then
 * tries to load the charset, returning null if neither works.
 */
package com.github.fenvoza.x.charset;

import com.github.fenvoza.x.charset.exception.CharsetException;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.collection.view.XBasicView;
import com.github.fenvoza.x.collection.view.XView;
import com.github.fenvoza.x.enumeration.Enumerations;
import com.github.fenvoza.x.object.Base;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.IllegalCharsetNameException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Encoding extends Base {

    public static final Encoding ISO_8859_1 = new Encoding("ISO-8859-1");

    public static final Encoding US_ASCII = new Encoding("US-ASCII");

    public static final Encoding UTF_8 = new Encoding("UTF-8");

    /**
     * Captured once at class initialization from Charset.defaultCharset(), so setDefaultEncoding
     * has no effect on it.
     */
    private static final Encoding SYSTEM_ENCODING = Encoding.byCharset(Charset.defaultCharset());

    /**
     * Null until available() first runs; after that the same view is returned on every call.
     */
    private static XView<Encoding> availableEncodings;

    /**
     * Starts as UTF_8 and changes only through setDefaultEncoding; it is separate from
     * systemEncoding().
     */
    private static Encoding defaultEncoding = UTF_8;

    private final Charset charset;

    private final String name;

    /**
     * Throws CharsetException before any field is set when the name is unsupported or not a legal
     * charset name, such as a name containing a space.
     */
    public Encoding(@Nonnull CharSequence charsetIdentifier) throws CharsetException {
        this(tryLoadCharset(charsetIdentifier.toString()));
    }

    public Encoding(@Nonnull Charset charset) {
        this.charset = charset;
        // getIdentifier, toString and both URL methods all reuse this display name as the charset
        // name.
        this.name = charset.displayName();
    }

    @Nonnull
    public String build(@Nonnull byte[] byteBuffer) {
        return new String(byteBuffer, getCharset());
    }

    @Nonnull
    public byte[] encode(@Nonnull CharSequence sequence) {
        return sequence.toString().getBytes(getCharset());
    }

    @Nonnull
    public Charset getCharset() {
        return charset;
    }

    @Nonnull
    public String getIdentifier() {
        return name;
    }

    @Override
    @Nonnull
    public String toString() {
        return getIdentifier();
    }

    @Nonnull
    public String urlDecode(@Nonnull CharSequence sequence) throws CharsetException {
        try {
            // The identifier is passed as a charset name, so it must be a name URLDecoder accepts;
            // a name it rejects surfaces as CharsetException.
            return URLDecoder.decode(sequence.toString(), getIdentifier());
        } catch (IllegalArgumentException ex) {
            // Malformed escapes such as "%zz" raise IllegalArgumentException, which is rewrapped
            // with its message and its own cause rather than the exception itself.
            throw new CharsetException(ex.getMessage(), ex.getCause());
        } catch (UnsupportedEncodingException ex) {
            throw new CharsetException(ex);
        }
    }

    @Nonnull
    public String urlEncode(@Nonnull CharSequence sequence) throws CharsetException {
        try {
            // Spaces become '+' and other unsafe characters become %XX bytes in this charset, so
            // "a b" gives "a+b".
            return URLEncoder.encode(sequence.toString(), getIdentifier());
        } catch (UnsupportedEncodingException ex) {
            throw new CharsetException(ex);
        }
    }

    @Override
    @Nonnull
    protected Object[] stringValues() {
        return new Object[]{getIdentifier()};
    }

    // Built once from the runtime's available charsets, then cached.
    @Nonnull
    public static XView<Encoding> available() {
        if (availableEncodings != null) {
            return availableEncodings;
        } else {
            XList<Encoding> encodings = new XArrayList<>();
            for (Charset charset : Charset.availableCharsets().values()) {
                encodings.add(Encoding.byCharset(charset));
            }
            return availableEncodings = new XBasicView<>(encodings);
        }
    }

    @Nonnull
    public static Encoding byCharset(@Nonnull Charset charset) {
        return new Encoding(charset);
    }

    @Nullable
    public static Encoding byName(@Nonnull String name) {
        // Identifiers are matched case-insensitively, so "utf-8" finds an entry named "UTF-8" if
        // values() holds one. Otherwise a new Encoding is built, or null is returned if the name
        // cannot be loaded.
        Encoding resultEncoding = values().selectFirst(encoding -> encoding.getIdentifier().equalsIgnoreCase(name));
        return resultEncoding != null ? resultEncoding : tryRetrieveEncoding(name);
    }

    @Nonnull
    public static Encoding defaultEncoding() {
        return defaultEncoding;
    }

    public static boolean isSupported(@Nonnull String name) {
        try {
            // Charset.isSupported throws for syntactically illegal names instead of returning
            // false, so that case is mapped to false here.
            return Charset.isSupported(name);
        } catch (IllegalCharsetNameException ex) {
            return false;
        }
    }

    public static void setDefaultEncoding(@Nonnull Encoding defaultEncoding) {
        Encoding.defaultEncoding = defaultEncoding;
    }

    @Nonnull
    public static Encoding systemEncoding() {
        return SYSTEM_ENCODING;
    }

    @Nonnull
    public static XView<Encoding> values() {
        return Enumerations.values(Encoding.class);
    }

    /**
     * Returns null instead of throwing, which lets byName report an unknown name as a null result.
     */
    private static Encoding tryRetrieveEncoding(String name) {
        try {
            return new Encoding(name);
        } catch (CharsetException ignored) {
        }
        return null;
    }

    private static Charset tryLoadCharset(String charsetIdentifier) throws CharsetException {
        // Checked first so unsupported or illegal names become CharsetException.
        if (!isSupported(charsetIdentifier)) {
            throw new CharsetException("Encoding \"" + charsetIdentifier + "\" not supported");
        }
        return Charset.forName(charsetIdentifier);
    }

}
