/*
 * Streams a multipart/form-data request body made of named form fields, optional file or resource
 * parts, and extra raw resources. getDefaultContentType creates a random boundary and stores it in
 * a field, and write later reads that field. So the content type must be fetched before write, and
 * each fetch replaces the boundary. During write, text goes through a TextWriter in the chosen
 * encoding, while file and resource contents are copied as raw bytes straight to the same output
 * stream.
 */
package com.github.fenvoza.x.http.writable.part;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.collection.list.XList;
import com.github.fenvoza.x.collection.list.impl.XLinkedList;
import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.tuple.Pair;
import com.github.fenvoza.x.http.HttpMethod;
import com.github.fenvoza.x.http.QueryProperties;
import com.github.fenvoza.x.http.writable.BodyHttpMethod;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.io.stream.TextWriter;
import com.github.fenvoza.x.math.random.XRandom;
import com.github.fenvoza.x.resource.Resource;
import com.github.fenvoza.x.worker.StreamWorker;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.annotation.Nonnull;

public class MultipartBodyHttpMethod
    extends BodyHttpMethod {
  /**
   * CRLF line ending, used to end header lines and to separate headers from content.
   */
  public static final String SEPARATOR = "\r\n";
  
  /**
   * Null until generateNewBoundary runs. The delimiters that write emits depend on it matching the
   * boundary sent in the content type.
   */
  private String boundary;
  /**
   * Used only for the text written by write, such as headers and plain values. Raw part contents
   * are copied unchanged.
   */
  private Encoding encoding = Encoding.UTF_8;
  private final QueryProperties properties;
  private final XList<Resource> resources;
  
  public MultipartBodyHttpMethod(@Nonnull
                                 CharSequence url,
                                 @Nonnull
                                 HttpMethod.Type type)
      throws UrlException {
    this(new Url(url),
         type);
  }
  
  public MultipartBodyHttpMethod(@Nonnull
                                 Url url,
                                 @Nonnull
                                 HttpMethod.Type type) {
    super(url,
          type);
    this.properties = new QueryProperties();
    this.resources = new XLinkedList<>();
  }
  
  @Nonnull
  @Override
  public String getDefaultContentType() {
    // Each call generates and stores a new boundary, so a second call makes an earlier
    // content-type value stale.
    return "multipart/form-data; boundary=" + generateNewBoundary();
  }
  
  @Nonnull
  public Encoding getEncoding() {
    return encoding;
  }
  
  @Nonnull
  public QueryProperties getProperties() {
    return properties;
  }
  
  @Nonnull
  public XList<Resource> getResources() {
    return resources;
  }
  
  public void setEncoding(@Nonnull
                          Encoding encoding) {
    this.encoding = encoding;
  }
  
  protected String generateNewBoundary() {
    // The boundary is a random long in base 36, which can carry a leading minus sign; for example,
    // -35 becomes "-z".
    this.boundary = "---------------------------" + Long.toString(XRandom.INSTANCE.nextLong(),
                                                                 36);
    return this.boundary;
  }
  
  @Override
  protected void write(@Nonnull
                       OutputStream output)
      throws IOException {
    try (TextWriter writer = new TextWriter(output,
                                            getEncoding())) {
      // Each property becomes one part: an opening delimiter, a Content-Disposition header with
      // the property name, then either streamed content or the value's text.
      for (Pair<String, Object> entry : getProperties()) {
        writer.write("--" + this.boundary + MultipartBodyHttpMethod.SEPARATOR);
        writer.write("Content-Disposition: form-data; name=\"" + entry.getLeft()
                     + "\"");
        Object object = entry.getRight();
        if (object instanceof File) {
          // Wrapping a File infers its content type from the file name and adds a quoted filename
          // parameter.
          object = new MultipartObject((File)object);
        }
        if (object instanceof MultipartObject) {
          MultipartObject part = (MultipartObject)object;
          XMap<String, Object> properties = part.getProperties();
          for (Pair<String, Object> property : properties) {
            writer.write("; ");
            // Parameter values are written as given, so any quoting has to be in the stored value.
            writer.write(property.getLeft() + '=' + property.getRight());
          }
          writer.write(MultipartBodyHttpMethod.SEPARATOR);
          writer.write("Content-Type: " + part.getContentType());
          writer.write(MultipartBodyHttpMethod.SEPARATOR + MultipartBodyHttpMethod.SEPARATOR);
          // The writer's buffered header text must reach the output before raw bytes are written
          // to it directly. Without this flush, the part content could come before its own
          // headers.
          writer.flush();
          try (InputStream input = part.getResource()
                                       .newInputStream()) {
            StreamWorker.write(input,
                               output);
          }
        }
        else {
          // A plain value gets a blank line after its header, then its toString text in the
          // writer's encoding.
          writer.write(MultipartBodyHttpMethod.SEPARATOR + MultipartBodyHttpMethod.SEPARATOR);
          writer.write(entry.getRight()
                            .toString());
        }
        writer.write(MultipartBodyHttpMethod.SEPARATOR);
      }
      // Each extra resource is copied byte for byte and followed only by CRLF. No delimiter or
      // headers are written here, so the resource content must supply its own.
      for (Resource resource : getResources()) {
        writer.flush();
        try (InputStream input = resource.newInputStream()) {
          StreamWorker.write(input,
                             output);
        }
        writer.write(MultipartBodyHttpMethod.SEPARATOR);
      }
      // The closing delimiter is the boundary followed by two dashes, which ends the multipart
      // body.
      writer.write("--" + this.boundary + "--");
      writer.write(MultipartBodyHttpMethod.SEPARATOR);
    }
  }
}
