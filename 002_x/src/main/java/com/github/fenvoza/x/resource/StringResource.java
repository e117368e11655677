package com.github.fenvoza.x.resource;

import com.github.fenvoza.x.charset.Encoding;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link Resource} over a text, encoded once when the resource is created.
 */
public class StringResource extends ByteArrayResource {
    /**
     * Creates a new instance which reads <code>sequence</code> in the {@link Encoding#defaultEncoding() default encoding}
     *
     * @param sequence Text
     */
    public StringResource(@Nonnull CharSequence sequence) {
        // Null selects the default encoding in the other constructor.
        this(null, sequence);
    }

    /**
     * Creates a new instance which reads <code>sequence</code> in <code>encoding</code>
     *
     * @param encoding Encoding; <code>null</code> means the default encoding
     * @param sequence Text
     */
    public StringResource(@Nullable Encoding encoding, @Nonnull CharSequence sequence) {
        // Encoded once here, so later changes to a mutable sequence such as a StringBuilder do not
        // reach the resource.
        super((encoding != null ? encoding : Encoding.defaultEncoding()).encode(sequence));
    }
}
