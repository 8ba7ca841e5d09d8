package com.drabelio.webcontainer.dns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDnsResourceFetcherTest {

    private static WebResourceRequest get(String url, Map<String, String> headers) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return headers; }
        };
    }

    /** Host names resolve through the resolver to 127.0.0.1; a redirect is followed, the chunked body read. */
    @Test
    public void resolvesFollowsRedirectAndDechunks() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        List<String> hostHeaders = Collections.synchronizedList(new ArrayList<>());
        try (ServerSocket server = new ServerSocket(0)) {
            int port = server.getLocalPort();
            Thread t = new Thread(() -> {
                try {
                    for (int i = 0; i < 2; i++) {
                        try (Socket s = server.accept()) {
                            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                            String line;
                            String reqLine = r.readLine();
                            while ((line = r.readLine()) != null && !line.isEmpty()) {
                                if (line.startsWith("Host:")) hostHeaders.add(line);
                            }
                            OutputStream out = s.getOutputStream();
                            String resp = reqLine.startsWith("GET /old")
                                    ? "HTTP/1.1 302 Found\r\nLocation: http://cdn.test:" + port + "/new?x=1\r\n\r\n"
                                    : "HTTP/1.1 200 OK\r\nContent-Type: text/plain; charset=ISO-8859-1\r\nTransfer-Encoding: chunked\r\n\r\n5\r\nhello\r\n6\r\n world\r\n0\r\n\r\n";
                            out.write(resp.getBytes(StandardCharsets.UTF_8));
                            out.flush();
                        }
                    }
                } catch (Exception ignored) {
                }
            });
            t.start();
            DrabelioDnsResolver resolver = host -> {
                asked.add(host);
                return Collections.singletonList("127.0.0.1");
            };
            WebResourceResponse resp = CustomDnsResourceFetcher.fetch(
                    get("http://www.test:" + port + "/old", Collections.singletonMap("Cookie", "a=b")), resolver);
            assertEquals(200, resp.getStatusCode());
            assertEquals("text/plain", resp.getMimeType());
            assertEquals("ISO-8859-1", resp.getEncoding());
            byte[] body = resp.getData().readAllBytes();
            resp.getData().close();
            assertEquals("hello world", new String(body, StandardCharsets.UTF_8));
            assertEquals(List.of("www.test", "cdn.test"), asked);
            assertEquals(List.of("Host: www.test:" + port, "Host: cdn.test:" + port), hostHeaders);
            t.join(5000);
        }
    }

    @Test
    public void unresolvedHostAndPostGiveNull() {
        assertNull(CustomDnsResourceFetcher.fetch(get("http://nowhere.test/", null), host -> null));
        WebResourceRequest post = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("http://a.test/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "POST"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
        assertNull(CustomDnsResourceFetcher.fetch(post, host -> List.of("127.0.0.1")));
    }
}
