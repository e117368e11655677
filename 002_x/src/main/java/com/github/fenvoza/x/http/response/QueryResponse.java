package com.github.fenvoza.x.http.response;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XArrayList;
import com.github.fenvoza.x.http.QueryProperties;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A simple response of a connection query
 *
 * @see PlainQueryResponse
 * @see RawQueryResponse
 */
public abstract class QueryResponse {

    /**
     * The query response code
     */
    private final int code;

    /**
     * The encoding to use
     */
    private final Encoding contentEncoding;

    /**
     * The header of the QueryResponse
     */
    private final QueryProperties header;

    /**
     * Instantiates this QueryResponse, extracting all basic data from the defined connection
     *
     * @param connection The connection
     * @throws IOException If an error occurs when writing the data from the connection into the buffer
     */
    public QueryResponse(@Nonnull final HttpURLConnection connection) throws IOException {
        Encoding encoding = null;
        // The charset parameter of the Content-Type header names the encoding; an absent or
        // unrecognized name falls back to the default encoding.
        final String contentType = connection.getContentType();
        final int index = contentType != null ? contentType.toLowerCase(Locale.ROOT).indexOf("charset=") : -1;
        if (index != -1) {
            encoding = Encoding.byName(contentType.substring(index + 8).split(";")[0].replace("\"", "").trim());
        }
        if (encoding == null) {
            encoding = Encoding.defaultEncoding();
        }
        // Reading the response code makes the connection send the request, so the body must
        // already be written by then.
        this.code = connection.getResponseCode();
        this.contentEncoding = encoding;
        this.header = new QueryProperties();
        for (final Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection reports the status line under a null key; skipping it keeps only
            // real header fields.
            if (field.getKey() != null) {
                if (field.getValue() == null) {
                    continue;
                }
                // Each value list is copied into an XList, so getHeaderValue sees lists and
                // returns their last element.
                this.header.add(field.getKey(), new XArrayList<>(field.getValue()));
            }
        }
    }

    /**
     * Returns the response code
     *
     * @return The response code
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Returns the Encoding to be used for content writing and reading
     *
     * @return The Encoding
     */
    @Nonnull
    public Encoding getContentEncoding() {
        return this.contentEncoding;
    }

    /**
     * Returns the header of this QueryResponse, documenting all returned header entries
     *
     * @return The header
     */
    @Nonnull
    public QueryProperties getHeader() {
        return this.header;
    }

    /**
     * Returns the header value under the defined key. If the value is a list, the last value will be returned
     *
     * @param key The key
     * @return The header value
     */
    @Nullable
    public String getHeaderValue(@Nonnull final String key) {
        final Object object = this.getHeader().get(key);
        if (object == null) {
            return null;
        }
        // For a header repeated in the response, only the last value is returned.
        if (object instanceof XList) {
            final XList<String> list = (XList<String>)object;
            return list.last();
        }
        return String.valueOf(object);
    }

    /**
     * Returns whether the response code indicates a successful query
     *
     * @return Whether the request succeeded
     */
    public boolean isOk() {
        // Integer division keeps codes 200 to 299 as success; for example 204 / 100 is 2, while
        // 302 / 100 is 3.
        return this.getCode() / 100 == 2;
    }

}
