/*
 * Sends a fixed text/plain body built from a QueryProperties that callers fill through getBody
 * before the request is written. At write time the map is turned into text with toString and sent
 * as UTF-8 bytes.
 */
package com.github.fenvoza.x.http.writable;

import com.github.fenvoza.x.charset.Encoding;
import com.github.fenvoza.x.http.HttpMethod;
import com.github.fenvoza.x.http.QueryProperties;
import com.github.fenvoza.x.io.Url;
import com.github.fenvoza.x.io.exception.UrlException;

import java.io.IOException;
import java.io.OutputStream;

import javax.annotation.Nonnull;

public class SimpleBodyHttpMethod
    extends BodyHttpMethod {
  
  /**
   * Created empty by the constructor and never replaced, so callers change the body only by
   * editing this instance.
   */
  private final QueryProperties body;
  
  public SimpleBodyHttpMethod(@Nonnull
                              CharSequence url,
                              @Nonnull
                              HttpMethod.Type type)
      throws UrlException {
    this(new Url(url),
         type);
  }
  
  public SimpleBodyHttpMethod(@Nonnull
                              Url url,
                              @Nonnull
                              HttpMethod.Type type) {
    super(url,
          type);
    this.body = new QueryProperties();
  }
  
  @Nonnull
  public QueryProperties getBody() {
    return body;
  }
  
  @Nonnull
  @Override
  public String getDefaultContentType() {
    return "text/plain";
  }
  
  @Override
  protected void write(@Nonnull
                       OutputStream output)
      throws IOException {
    // The body is rendered only when write runs, so edits made through getBody up to that point
    // are sent. This method always uses UTF-8; no other encoding is configurable here.
    output.write(Encoding.UTF_8.encode(getBody().toString()));
  }
}
