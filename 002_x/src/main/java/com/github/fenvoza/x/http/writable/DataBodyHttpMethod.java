package com.github.fenvoza.x.http.writable;

import com.github.fenvoza.x.http.HttpMethod;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.lang.function.ExceptionalConsumer;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

/**
 * A DataBodyHttpMethod is a special implementation of BodyHttpMethod, allowing to write bytes directly into the body,
 * without any use of the values of any type of collection
 *
 * @see BodyHttpMethod
 */
public class DataBodyHttpMethod extends BodyHttpMethod {

    /**
     * Called once per execution, with the request body stream; it must not close the stream
     * itself, since the caller closes it.
     */
    private final ExceptionalConsumer<OutputStream, IOException> writer;

    public DataBodyHttpMethod(@Nonnull final CharSequence url, @Nonnull final Type type,
                              @Nonnull final ExceptionalConsumer<OutputStream, IOException> writer) throws UrlException {
        this(new Url(url), type, writer);
    }

    public DataBodyHttpMethod(@Nonnull final Url url, @Nonnull final Type type,
                              @Nonnull final ExceptionalConsumer<OutputStream, IOException> writer) {
        super(url, type);
        this.writer = writer;
    }

    @Override
    @Nonnull
    public String getDefaultContentType() {
        // Raw bytes carry no known type, so the generic binary type is the default.
        return "application/octet-stream";
    }

    @Nonnull
    public ExceptionalConsumer<OutputStream, IOException> getWriter() {
        return this.writer;
    }

    @Override
    protected final void write(@Nonnull final OutputStream output) throws IOException {
        // Final so that subclasses cannot bypass the supplied writer; each execution invokes it
        // again, so it must be able to write the body more than once.
        this.getWriter().accept(output);
    }

}
