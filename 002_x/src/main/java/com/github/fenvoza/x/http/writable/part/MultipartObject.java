/*
 * Describes one multipart part: the resource to stream, its content type, and extra
 * Content-Disposition parameters that MultipartBodyHttpMethod appends to the part header. The
 * constructors differ only in how the content type is chosen. It can come from the file name, from
 * sniffing the resource's first bytes, or be given explicitly. The parameter map starts empty and
 * can be edited through getProperties before the part is written.
 */
package com.github.fenvoza.x.http.writable.part;

import com.github.fenvoza.x.collection.map.XMap;
import com.github.fenvoza.x.collection.map.impl.XLinkedMap;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.resource.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Objects;

import javax.annotation.Nonnull;

public class MultipartObject {
  private final String              contentType;
  private final XMap<String,Object> properties;
  private final Resource            resource;
  
  /**
   * The type is guessed from the file name alone; an unknown extension gives
   * application/octet-stream.
   */
  public MultipartObject(@Nonnull
                         File file) {
    this(Objects.toString(URLConnection.guessContentTypeFromName(file.getFullName()), "application/octet-stream"),
         file);
    // The quotes are stored in the value itself because the writer appends parameter values
    // exactly as given.
    getProperties().add("filename", "\"" + file.getFullName() + "\"");
  }
  
  public MultipartObject(@Nonnull
                         Resource resource) {
    this(resource,
         "application/octet-stream");
  }
  
  public MultipartObject(@Nonnull
                         Resource resource,
                         @Nonnull
                         String defaultContentType) {
    this.properties = new XLinkedMap<>();
    String guessedType = null;
    // Sniffing opens its own stream and closes it right away. The resource is opened again when
    // the part is written, so it has to support more than one newInputStream call.
    try (InputStream input = resource.newInputStream()) {
      // The JDK returns null here for unrecognized content or for streams without mark support. In
      // either case the default type is used.
      guessedType = URLConnection.guessContentTypeFromStream(input);
    }
    catch (IOException ignore) {
    }
    // An I/O error while sniffing is ignored and, like an unrecognized type, falls back to
    // defaultContentType.
    this.contentType = guessedType == null
                       ? defaultContentType
                       : guessedType;
    this.resource = resource;
  }
  
  public MultipartObject(@Nonnull
                         String contentType,
                         @Nonnull
                         Resource resource) {
    // This constructor does no guessing and does not open the resource.
    this.properties = new XLinkedMap<>();
    this.contentType = contentType;
    this.resource = resource;
  }
  
  @Nonnull
  public String getContentType() {
    return this.contentType;
  }
  
  @Nonnull
  public XMap<String, Object> getProperties() {
    return this.properties;
  }
  
  @Nonnull
  public Resource getResource() {
    return this.resource;
  }
}
