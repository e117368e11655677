package com.github.fenvoza.x.http.response;

import com.github.fenvoza.x.resource.LocalResource;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;

/**
 * A RawQueryResponse keeps access to the underlying connection, allowing its streams to be read and written directly
 *
 * @see QueryResponse
 */
public class RawQueryResponse extends QueryResponse implements AutoCloseable, LocalResource, Resource {

    /**
     * The connection to allow access to
     */
    private final HttpURLConnection connection;

    /**
     * Instantiates this QueryResponse, using the defined connection as basis to extract the data
     *
     * @param connection The connection
     * @throws IOException If an error occurs when extracting the basic data from the connection
     */
    public RawQueryResponse(@Nonnull final HttpURLConnection connection) throws IOException {
        super(connection);
        // The connection is kept so the caller can read or write it later; this response owns it
        // and must be closed to release it.
        this.connection = connection;
    }

    @Override
    public void close() {
        // Disconnecting releases the underlying socket; streams obtained earlier are not usable
        // afterwards.
        this.getConnection().disconnect();
    }

    /**
     * Returns the connection. ONLY USE THIS METHOD IF YOU ABSOLUTELY KNOW WHAT YOU HAVE TO DO
     *
     * @return The connection
     */
    @Nonnull
    public HttpURLConnection getConnection() {
        return this.connection;
    }

    /**
     * Returns a new InputStream which provide access to the error data, if the request wasn't successful
     *
     * @return The error InputStream
     * @throws IOException If an I/O, or any other error occurs when retrieving the error stream
     */
    @Nonnull
    public InputStream newErrorStream() throws IOException {
        // A null error stream means no error body exists, so this method throws instead of
        // returning null, keeping the Nonnull contract.
        final InputStream stream = this.getConnection().getErrorStream();
        if (stream != null) {
            return stream;
        }
        throw new IOException("No error stream available");
    }

    /**
     * Returns a new InputStream which provides access the response
     *
     * @return The InputStream
     * @throws IOException If an I/O, or any other error occurs when retrieving the regular stream
     */
    @Override
    @Nonnull
    public InputStream newInputStream() throws IOException {
        // On a non-2xx response, getInputStream throws an IOException; newErrorStream then gives
        // the body.
        return this.getConnection().getInputStream();
    }

    /**
     * Returns a new OutputStream which provides ability to write raw data into the connection
     *
     * @return The OutputStream
     * @throws IOException If an I/O, or any other error occurs when retrieving the OutputStream
     */
    @Override
    @Nonnull
    public OutputStream newOutputStream() throws IOException {
        // The output stream is only available while the request has not been sent, which has
        // already happened once this response exists.
        return this.getConnection().getOutputStream();
    }

}
