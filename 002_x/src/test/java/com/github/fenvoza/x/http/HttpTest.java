/*
 * Tests the HTTP client classes against an in-process com.sun.net.httpserver server bound to a
 * free loopback port. The handler stores the method, Content-Type and body of each request in
 * static fields so tests can check what was sent. It then answers by path: /echo returns the body,
 * /missing returns 404, /latin returns ISO-8859-1 text with a charset header and any other path
 * returns "hello". The tests send plain, raw, JSON, form and multipart requests, then check both
 * buffered responses and streamed raw responses, including error bodies.
 */
package com.github.fenvoza.x.http;

import com.github.fenvoza.x.http.response.PlainQueryResponse;
import com.github.fenvoza.x.http.response.RawQueryResponse;
import com.github.fenvoza.x.http.writable.DataBodyHttpMethod;
import com.github.fenvoza.x.http.writable.JsonBodyHttpMethod;
import com.github.fenvoza.x.http.writable.SimpleBodyHttpMethod;
import com.github.fenvoza.x.http.writable.part.MultipartBodyHttpMethod;
import com.github.fenvoza.x.io.file.File;
import com.github.fenvoza.x.worker.StreamWorker;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

import static com.github.fenvoza.x.http.HttpMethod.Type.*;
import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.*;

class HttpTest {
    private static HttpServer server;
    private static String base;
    // What the server received last.
    private static volatile String method, contentType;
    private static volatile byte[] body;

    @BeforeAll
    static void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", exchange -> {
            method = exchange.getRequestMethod();
            contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            body = StreamWorker.asBytes(exchange.getRequestBody());
            String path = exchange.getRequestURI().getPath();
            byte[] answer = path.equals("/echo") ? body : (path.equals("/missing") ? "nope" : "hello").getBytes(UTF_8);
            if (path.equals("/latin")) {
                exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=ISO-8859-1");
                // "café" is sent as ISO-8859-1, where é is a single byte, so the client must use
                // the declared charset to decode it.
                answer = "caf\u00e9".getBytes(ISO_8859_1);
            }
            exchange.getResponseHeaders().add("Greeting", "hi");
            // With HttpServer, -1 means there is no response body, which is needed when /echo
            // returns an empty request body.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, answer.length == 0 ? -1 : answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        // The real port is known only after binding, so base is built from the server's address.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterAll
    static void stopServer() {
        server.stop(0);
    }

    @Test
    void get() throws IOException {
        PlainQueryResponse response = new HttpMethod(base + "/get", GET).execute();
        assertEquals("GET", method);
        assertTrue(response.getCode() == 200 && response.isOk());
        assertEquals("hello", response.getContent());
        assertEquals("hi", response.getHeaderValue("Greeting"));
        // Decoding follows the response's charset header rather than assuming UTF-8.
        assertEquals("caf\u00e9", new HttpMethod(base + "/latin", GET).execute().getContent());
    }

    @Test
    void rawBody() throws IOException {
        byte[] bytes = {'r', 'a', 'w', 0, 1};
        // The body is written by the callback straight into the request stream, and it is sent as
        // application/octet-stream.
        PlainQueryResponse response = new DataBodyHttpMethod(base + "/echo", POST, out -> out.write(bytes)).execute();
        assertEquals("POST", method);
        assertEquals("application/octet-stream", contentType);
        assertArrayEquals(bytes, body);
        // The zero and one bytes come back through the echo unchanged.
        assertEquals(new String(bytes, UTF_8), response.getContent());
    }

    @Test
    void jsonAndPropertiesBodies() throws IOException {
        new JsonBodyHttpMethod(base + "/echo", PUT, "{\"a\":1}").execute();
        assertEquals("PUT", method);
        assertEquals("application/json", contentType);
        assertEquals("{\"a\":1}", new String(body, UTF_8));

        SimpleBodyHttpMethod simple = new SimpleBodyHttpMethod(base + "/echo", POST);
        simple.getBody().add("a", "1");
        simple.getBody().add("b", "x y&z");
        simple.getBody().add("a", 2);
        // Form fields keep insertion order and the repeated key "a", and the number 2 is written
        // as text. Spaces become '+' and '&' becomes %26.
        assertEquals("a=1&b=x+y%26z&a=2", simple.execute().getContent());
        assertEquals("text/plain", contentType);
    }

    @Test
    void multipartForm(@TempDir Path dir) throws IOException {
        Path path = Files.write(dir.resolve("a.txt"), "file-bytes".getBytes(UTF_8));
        Path unknown = Files.write(dir.resolve("b.xyz"), "b".getBytes(UTF_8));
        MultipartBodyHttpMethod multipart = new MultipartBodyHttpMethod(base + "/echo", POST);
        multipart.getProperties().add("name", "x");
        // File parts carry their filename and a content type based on the extension. ".txt" gives
        // text/plain, and the unrecognised ".xyz" gets application/octet-stream.
        multipart.getProperties().add("file", new File(path.toString()));
        multipart.getProperties().add("other", new File(unknown.toString()));
        // In the expected body, this resource is written raw with no boundary or headers before
        // it, just after the last part's CRLF, and the closing boundary follows.
        multipart.getResources().add(() -> new ByteArrayInputStream("raw-part".getBytes(UTF_8)));
        multipart.execute();

        assertTrue(contentType.startsWith("multipart/form-data; boundary="));
        // The boundary is the text after the first '=' in the header and is substituted for '@' in
        // the expected body.
        String boundary = contentType.substring(contentType.indexOf('=') + 1);
        assertEquals(("--@\r\nContent-Disposition: form-data; name=\"name\"\r\n\r\nx\r\n"
                      + "--@\r\nContent-Disposition: form-data; name=\"file\"; filename=\"a.txt\"\r\nContent-Type: text/plain\r\n\r\nfile-bytes\r\n"
                      + "--@\r\nContent-Disposition: form-data; name=\"other\"; filename=\"b.xyz\"\r\nContent-Type: application/octet-stream\r\n\r\nb\r\n"
                      + "raw-part\r\n--@--\r\n").replace("@", boundary), new String(body, UTF_8));
    }

    @Test
    void streamedAndErrorResponses() throws IOException {
        // The raw response is closed by try-with-resources, and its stream is read directly
        // instead of being buffered into content.
        try (RawQueryResponse response = new HttpMethod(base + "/get", GET).executeRaw()) {
            assertTrue(response.isOk());
            assertEquals("hello", new String(StreamWorker.asBytes(response.newInputStream()), UTF_8));
        }
        try (RawQueryResponse response = new HttpMethod(base + "/missing", DELETE).executeRaw()) {
            assertEquals("DELETE", method);
            assertTrue(response.getCode() == 404 && !response.isOk());
            // For the 404 the body is read through newErrorStream.
            assertEquals("nope", new String(StreamWorker.asBytes(response.newErrorStream()), UTF_8));
        }
        PlainQueryResponse response = new HttpMethod(base + "/missing", GET).execute();
        // On a non-OK code execute leaves content null and puts the body in the error content.
        assertTrue(response.getCode() == 404 && response.getContent() == null);
        assertEquals("nope", response.getErrorContent());
    }
}
