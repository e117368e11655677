package com.github.fenvoza.x.http;

import com.github.fenvoza.x.http.response.PlainQueryResponse;
import com.github.fenvoza.x.http.response.RawQueryResponse;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;

import java.io.IOException;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

/**
 * A HttpMethod is a request of a defined Type to a defined url; executed as it is, the request has no body
 *
 * @see com.github.fenvoza.x.http.writable.BodyHttpMethod
 */
public class HttpMethod {

    /**
     * The type
     */
    private final Type type;

    /**
     * The url
     */
    private final Url url;

    /**
     * Instantiates this HttpMethod with the defined url and type (this version is vulnerable against errors)
     *
     * @param url  The string containing the url
     * @param type The Type of the new HttpMethod
     * @throws UrlException If the string does not resemble an actual url
     */
    public HttpMethod(@Nonnull final CharSequence url, @Nonnull final Type type) throws UrlException {
        // The text is parsed first, so a malformed url throws before any field is set.
        this(new Url(url), type);
    }

    /**
     * Instantiates this HttpMethod with the defined url and type (this version is error-safe)
     *
     * @param url  The url
     * @param type The Type of the new HttpMethod
     */
    public HttpMethod(@Nonnull final Url url, @Nonnull final Type type) {
        this.type = type;
        this.url = url;
    }

    /**
     * Sends the request and reads the whole response
     *
     * @return The response
     * @throws IOException If an I/O error occurs when sending the request or reading the response
     */
    @Nonnull
    public PlainQueryResponse execute() throws IOException {
        final HttpURLConnection connection = this.createConnection();
        try {
            // PlainQueryResponse must read all it needs in its constructor, because the connection
            // is disconnected as soon as that constructor returns.
            return new PlainQueryResponse(connection);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sends the request and leaves the response to be read from its streams; the response must be closed
     *
     * @return The response
     * @throws IOException If an I/O error occurs when sending the request
     */
    @Nonnull
    public RawQueryResponse executeRaw() throws IOException {
        final HttpURLConnection connection = this.createConnection();
        try {
            // On success the connection stays open and belongs to the returned response; it is
            // disconnected here only if building the response fails.
            return new RawQueryResponse(connection);
        } catch (IOException | RuntimeException exception) {
            connection.disconnect();
            throw exception;
        }
    }

    /**
     * Opens a connection to the url, sets the request method of the type and {@link #prepare prepares} it
     *
     * @return The connection, not yet connected
     * @throws IOException If an I/O error occurs when opening the connection
     */
    @Nonnull
    protected HttpURLConnection createConnection() throws IOException {
        // The cast fails with ClassCastException for a url whose protocol does not give an
        // HttpURLConnection, such as file:.
        final HttpURLConnection connection = (HttpURLConnection) this.url.getHandle().openConnection();
        // Set before prepare so overrides see the final method; HttpURLConnection refuses to
        // change the method once connected.
        connection.setRequestMethod(this.type.name());
        this.prepare(connection);
        return connection;
    }

    /**
     * Prepares the connection before the request is sent; a request without a body needs nothing
     *
     * @param connection The connection
     */
    protected void prepare(@Nonnull final HttpURLConnection connection) {
    }

    /**
     * The request methods
     */
    public enum Type {
        /**
         * The constant names are sent verbatim as the request method. HttpURLConnection accepts
         * exactly these seven; an added name it does not know would throw ProtocolException.
         */
        DELETE,
        GET,
        HEAD,
        OPTIONS,
        POST,
        PUT,
        TRACE
    }

}
