/*
 * Checks that the default ResourceLoader finds resources on the classpath, on disk and over HTTP,
 * and that a new loader searches only the locations added to it. A local HTTP server on a free
 * port serves a fixed body, and a class loader whose streams record their closing shows that
 * resourceExists releases the stream it opens.
 */
package com.github.fenvoza.x.loader;

import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.loader.location.ClasspathLocation;
import com.github.fenvoza.x.resource.Resource;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class IoResourceLoaderTest {
  @Test
  void findsResourcesOnClasspathFileSystemAndWeb(@TempDir Path dir) throws IOException {
    String classEntry = IoResourceLoaderTest.class.getName().replace('.', '/') + ".class";
    // The test class is found as a classpath resource in the build's class folder, hence a file
    // URL, and backslashes are accepted as separators too.
    assertEquals("file", ResourceLoader.defaultResource(classEntry).getHandle().getProtocol());
    assertTrue(ResourceLoader.defaultResourceExists(classEntry.replace('/', '\\')));

    File file = new File(dir.resolve("f.txt").toFile());
    file.write("disk".getBytes());
    // An absolute file path resolves to the same URL as the file's own.
    assertEquals(file.getUrl().getHandle(), ResourceLoader.defaultResource(file.getPath()).getHandle());
    assertEquals("disk", read(() -> ResourceLoader.defaultResourceAsStream(file.getPath())));
    assertFalse(ResourceLoader.defaultResourceExists(dir.resolve("missing.txt").toString()));
    // A name that no location has throws instead of returning null.
    assertThrows(ResourceNotFoundException.class, () -> ResourceLoader.defaultResource("no such/thing.txt"));

    // Port 0 lets the system pick a free port, which is read back below through getAddress.
    HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/w", exchange -> {
      // The declared length 3 matches the body "web", so the client knows where the response ends.
      exchange.sendResponseHeaders(200, 3);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write("web".getBytes());
      }
    });
    server.start();
    try {
      String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/w";
      assertEquals("web", read(ResourceLoader.defaultResource(url)));
    } finally {
      server.stop(0);
    }

    // A custom loader takes its own locations
    new File(dir.resolve("own.txt").toFile()).write("own".getBytes());
    ResourceLoader loader = new ResourceLoader();
    // A URLClassLoader over the temp folder with a null parent sees only that folder, and the
    // default loader does not, so own.txt is found only by this loader.
    loader.add(new ClasspathLocation(new URLClassLoader(new URL[] {dir.toUri().toURL()}, null)));
    assertEquals("own", read(() -> loader.getResourceAsStream("own.txt")));
    assertFalse(ResourceLoader.defaultResourceExists("own.txt"));

    // resourceExists closes the stream it opens
    boolean[] closed = {false};
    // This loader answers every name with an empty stream whose close sets the flag; any.txt is
    // missing from the first location, so the lookup reaches this one.
    loader.add(new ClasspathLocation(new ClassLoader(null) {
      @Override
      public InputStream getResourceAsStream(String name) {
        return new ByteArrayInputStream(new byte[0]) {
          @Override
          public void close() {
            closed[0] = true;
          }
        };
      }
    }));
    assertTrue(loader.resourceExists("any.txt") && closed[0]);
  }

  /**
   * Reads the whole resource and decodes it with the platform charset, which suffices for the
   * ASCII bodies used here.
   */
  private static String read(Resource resource) throws IOException {
    return new String(resource.readData());
  }
}
