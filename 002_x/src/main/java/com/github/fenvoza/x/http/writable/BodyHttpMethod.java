package com.github.fenvoza.x.http.writable;

import com.github.fenvoza.x.http.HttpMethod;
import com.github.fenvoza.x.http.response.PlainQueryResponse;
import com.github.fenvoza.x.http.response.RawQueryResponse;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

/**
 * A BodyHttpMethod is a kind of HttpMethod, designed for request which need to include data in the body of the request
 *
 * @see HttpMethod
 */
public abstract class BodyHttpMethod extends HttpMethod {

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is vulnerable against errors)
     *
     * @param url  The string containing the url
     * @param type The Type of the new HttpMethod
     * @throws UrlException If the string does not resemble an actual url
     */
    public BodyHttpMethod(@Nonnull final CharSequence url, @Nonnull final Type type) throws UrlException {
        super(url, type);
    }

    /**
     * Instantiates this HttpMethod with the default values and fills the fields with the defined values and types (this
     * version is error-safe)
     *
     * @param url  The url
     * @param type The Type of the new HttpMethod
     */
    public BodyHttpMethod(@Nonnull final Url url, @Nonnull final Type type) {
        super(url, type);
    }

    @Override
    @Nonnull
    public PlainQueryResponse execute() throws IOException {
        final HttpURLConnection connection = this.createConnection();
        // A Content-Type set earlier by the caller is kept; the default applies only when none was
        // set.
        if (connection.getRequestProperty("Content-Type") == null) {
            connection.setRequestProperty("Content-Type", this.getDefaultContentType());
        }
        // The output stream must be closed before the response is built, because reading the
        // response code sends the request; the stream is closed first, then the response is
        // created.
        try (final OutputStream outputStream = connection.getOutputStream()) {
            this.write(outputStream);
            return new PlainQueryResponse(connection);
        } finally {
            // The plain response has already read the whole body, so the connection can always be
            // released, even on failure.
            connection.disconnect();
        }
    }

    @Override
    @Nonnull
    public RawQueryResponse executeRaw() throws IOException {
        final HttpURLConnection connection = this.createConnection();
        if (connection.getRequestProperty("Content-Type") == null) {
            connection.setRequestProperty("Content-Type", this.getDefaultContentType());
        }
        // The connection stays open on success; the returned response is responsible for closing it
        boolean success = false;
        // Ownership passes to the caller only after a RawQueryResponse is successfully created.
        try (final OutputStream outputStream = connection.getOutputStream()) {
            this.write(outputStream);
            final RawQueryResponse response = new RawQueryResponse(connection);
            success = true;
            return response;
        } finally {
            // On any exception the connection is released here, because no response object exists
            // to close it.
            if (!success) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns the default content type that is applied if no other value was set
     *
     * @return The default content type
     * @see #write(OutputStream)
     */
    @Nonnull
    public abstract String getDefaultContentType();

    @Override
    protected void prepare(@Nonnull final HttpURLConnection connection) {
        // Enabling output is required before getOutputStream can be called in execute and
        // executeRaw.
        connection.setDoOutput(true);
    }

    /**
     * Writes all data into the defined OutputStream
     *
     * @param output The OutputStream
     * @throws IOException If an I/O error occurs when writing the data
     */
    protected abstract void write(@Nonnull final OutputStream output) throws IOException;

}
