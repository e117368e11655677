package com.github.fenvoza.x.http;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.collection.tuple.Pair;

import javax.annotation.Nonnull;

/**
 * QueryProperties are the named values of a query, a name may be given more than once
 */
public class QueryProperties extends XLinkedMap<String, Object> {

    /**
     * Returns the properties as a query string, e.g. {@code a=1&b=2}, names and values url-encoded in UTF-8
     *
     * @return The query string
     */
    @Override
    @Nonnull
    public String toString() {
        final StringBuilder builder = new StringBuilder();
        for (final Pair<String, Object> property : this) {
            // The separator goes before every pair but the first; an empty map gives the empty
            // string.
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(Encoding.UTF_8.urlEncode(property.getLeft()))
                   .append('=')
                   .append(Encoding.UTF_8.urlEncode(String.valueOf(property.getRight())));
        }
        return builder.toString();
    }

}
