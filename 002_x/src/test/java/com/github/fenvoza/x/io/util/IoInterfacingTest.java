/*
 * Checks the helpers that turn strings and URIs into Paths and URLs, and that JDK failures come
 * out as the library's FileException and UrlException.
 */
package com.github.fenvoza.x.io.util;

import com.github.fenvoza.x.io.exception.FileException;
import com.github.fenvoza.x.io.exception.UrlException;

import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoInterfacingTest {
  @Test
  void pathAndUrlHelpers(@TempDir Path dir) throws IOException {
    Path file = Files.createFile(dir.resolve("a.txt"));
    // A local path string becomes a file URL with the same path the JDK's own conversion gives,
    // and a relative name is resolved against the working directory.
    assertEquals(file.toUri().toURL().getPath(), IoInterfacing.defineUrl(file.toString()).getPath());
    assertEquals("file", IoInterfacing.defineUrl(file.toString()).getProtocol());
    assertEquals(Paths.get("pom.xml").toUri().toURL().getPath(), IoInterfacing.defineUrl("pom.xml").getPath());
    // A string without a scheme like this one gets the http scheme.
    assertEquals("http://example.com/x", IoInterfacing.defineUrl("example.com/x").toString());
    assertEquals(Paths.get("a", "b"), IoInterfacing.getPath("a", "b"));
    assertEquals(file, IoInterfacing.getPath(file.toUri()));
    assertEquals(file.toUri().toURL(), IoInterfacing.uriToUrl(file.toUri()));
  }

  @Test
  void failuresBecomeLibraryExceptions() {
    // A NUL character is illegal in a path, an http URI has no file system provider and an unknown
    // scheme cannot become a URL; each of these JDK failures surfaces as the library's exception.
    assertThrows(FileException.class, () -> IoInterfacing.getPath("a\0b"));
    assertThrows(FileException.class, () -> IoInterfacing.getPath(URI.create("http://example.com/x")));
    assertThrows(UrlException.class, () -> IoInterfacing.uriToUrl(URI.create("nosuchscheme:x")));
  }
}
