package com.github.fenvoza.x.http.writable;

import com.github.fenvoza.x.http.HttpMethod;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.io.stream.TextWriter;
import com.github.fenvoza.x.util.XApi;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A JsonBodyHttpMethod is a special implementation of BodyHttpMethod, allowing to set a standard object which is to be
 * translated into JSON string elements
 *
 * @see com.github.fenvoza.x.io.stream.TextWriter
 * @see BodyHttpMethod
 */
public class JsonBodyHttpMethod extends BodyHttpMethod {

    /**
     * The object to write
     */
    private Object object;

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is vulnerable against errors)
     *
     * @param url  The string containing the url
     * @param type The Type of the new HttpMethod
     * @throws UrlException If the string does not resemble an actual url
     */
    public JsonBodyHttpMethod(@Nonnull final CharSequence url, @Nonnull final Type type) throws UrlException {
        // Without an object, executing fails in write until setObject supplies one.
        this(url, type, null);
    }

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is vulnerable against errors)
     *
     * @param url    The string containing the url
     * @param type   The Type of the new HttpMethod
     * @param object The object
     * @throws UrlException If the string does not resemble an actual url
     */
    public JsonBodyHttpMethod(@Nonnull final CharSequence url, @Nonnull final Type type, @Nullable final Object object) throws UrlException {
        super(url, type);
        this.object = object;
    }

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is error-safe)
     *
     * @param url  The url
     * @param type The Type of the new HttpMethod
     */
    public JsonBodyHttpMethod(@Nonnull final Url url, @Nonnull final Type type) {
        this(url, type, null);
    }

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is error-safe)
     *
     * @param url    The url
     * @param type   The Type of the new HttpMethod
     * @param object The object to write as JSON
     */
    public JsonBodyHttpMethod(@Nonnull final Url url, @Nonnull final Type type, @Nullable final Object object) {
        super(url, type);
        this.object = object;
    }

    @Override
    @Nonnull
    public String getDefaultContentType() {
        // Used only when the caller has not already set a Content-Type on the connection.
        return "application/json";
    }

    @Nullable
    public Object getObject() {
        return this.object;
    }

    /**
     * Write requires this to be true; a null object is rejected instead of being written as JSON
     * null.
     */
    public boolean hasObject() {
        return this.getObject() != null;
    }

    public void setObject(@Nullable final Object object) {
        this.object = object;
    }

    @Override
    protected void write(@Nonnull final OutputStream output) throws IOException {
        // Checked before anything is written, so no partial body is ever sent for a missing
        // object.
        XApi.requireState(this.hasObject(), "No JSON object specified");
        // Closing the TextWriter also closes the output stream, which the caller's
        // try-with-resources will then close a second time.
        try (final TextWriter writer = new TextWriter(output)) {
            writer.write(this.getObject());
        }
    }

}
