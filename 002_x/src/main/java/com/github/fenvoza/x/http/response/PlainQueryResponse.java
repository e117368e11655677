package com.github.fenvoza.x.http.response;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.worker.StringWorker;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A QueryResponse containing String content and error content
 *
 * @see QueryResponse
 */
public class PlainQueryResponse extends QueryResponse {

    /**
     * The content
     */
    private String content;

    /**
     * The error content
     */
    private String errorContent;

    /**
     * Instantiates this QueryResponse, using the defined connection as basis to extract the data
     *
     * @param connection The connection
     * @throws IOException If an error occurs when writing the data from the connection into the buffer
     */
    public PlainQueryResponse(@Nonnull final HttpURLConnection connection) throws IOException {
        super(connection);
        // Only a 2xx code reads the regular input stream, because on other codes HttpURLConnection
        // throws from getInputStream instead of returning the body.
        if (this.isOk()) {
            // Content and error content are exclusive: at most one of them is ever set by this
            // constructor.
            this.content = StringWorker.toString(connection.getInputStream(), this.getContentEncoding());
            return;
        }
        // getErrorStream may return null (for example when the server sent no error body), in
        // which case both content fields stay null.
        final InputStream errorStream = connection.getErrorStream();
        if (errorStream != null) {
            this.errorContent = StringWorker.toString(errorStream, this.getContentEncoding());
        }
    }

    /**
     * Instantiates this QueryResponse, using the defined connection as basis to extract the data
     *
     * @param connection The connection
     * @param encoding   The encoding to force, instead of the encoding of the header
     * @throws IOException If an error occurs when writing the data from the connection into the buffer
     */
    public PlainQueryResponse(@Nonnull final HttpURLConnection connection, @Nonnull final Encoding encoding) throws IOException {
        super(connection);
        // Same rules as the other constructor, but the forced encoding replaces the one derived
        // from the response header.
        if (this.isOk()) {
            this.content = StringWorker.toString(connection.getInputStream(), encoding);
            return;
        }
        final InputStream errorStream = connection.getErrorStream();
        if (errorStream != null) {
            this.errorContent = StringWorker.toString(errorStream, encoding);
        }
    }

    /**
     * Returns the content
     *
     * @return The content
     */
    @Nullable
    public String getContent() {
        return this.content;
    }

    /**
     * Returns the error content
     *
     * @return The error content
     */
    @Nullable
    public String getErrorContent() {
        return this.errorContent;
    }

}
