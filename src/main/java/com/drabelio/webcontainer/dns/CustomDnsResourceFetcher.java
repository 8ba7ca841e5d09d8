/*
 * Fetches plain http and https GET requests for a WebView by resolving the host through a supplied
 * resolver, connecting a raw socket to the first returned IP and speaking HTTP/1.1 by hand. fetch
 * screens the request and catches every failure, turning it into null. doFetch connects, writes
 * the request, parses the status line and headers, and calls itself again on a 3xx. buildResponse
 * wraps the rest of the socket stream in de-chunking, length-bounding and gunzip layers. After a
 * successful return the socket stays open and belongs to the response body stream, which closes it
 * when the body is closed.
 */
package com.drabelio.webcontainer.dns;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import com.drabelio.webcontainer.H5Log;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A minimal HTTP(S) client that fetches GET resources by connecting to an IP address
 * obtained from a {@link DrabelioDnsResolver}.
 *
 * <p>Blocks the calling thread for network I/O.
 *
 * <p>Redirects (3xx) are followed up to {@link #MAX_REDIRECTS} hops.
 *
 * <p>Body decoding: {@code Transfer-Encoding: chunked} bodies are de-chunked,
 * {@code Content-Length} bodies are bounded and {@code Content-Encoding: gzip}
 * bodies are gunzipped. Other encodings are passed through as-is.
 */
public class CustomDnsResourceFetcher {
    private static final String TAG = "CustomDnsFetcher";
    /**
     * The connect timeout bounds only the TCP connect to the resolved IP. The read timeout becomes
     * the socket's SO_TIMEOUT, so every later blocking read fails after 15 seconds without data,
     * including body reads made by the WebView.
     */
    private static final int CONNECT_TIMEOUT_MS = 8_000;
    private static final int READ_TIMEOUT_MS = 15_000;
    /**
     * doFetch checks this against a count that starts at 0. The first request plus five redirects
     * are allowed; a sixth 3xx makes doFetch throw, and fetch turns that into null.
     */
    private static final int MAX_REDIRECTS = 5;

    /**
     * Fetches the given {@code WebResourceRequest} using the supplied resolver. Returns
     * a {@link WebResourceResponse} on success, or {@code null} if the request is not a
     * plain http(s) GET or if the fetch can't be completed.
     */
    public static WebResourceResponse fetch(WebResourceRequest request, DrabelioDnsResolver resolver) {
        // A null return lets the caller fall back to its own handling. Each rejection below, and
        // each exception, ends in null.
        if (request == null || resolver == null) return null;
        Uri uri = request.getUrl();
        if (uri == null) return null;
        String scheme = uri.getScheme();
        if (scheme == null) return null;
        boolean isHttps = scheme.equalsIgnoreCase("https");
        boolean isHttp = scheme.equalsIgnoreCase("http");
        if (!isHttps && !isHttp) return null;

        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) return null;

        String method = request.getMethod();
        // The comparison is case-insensitive, and a null method also fails it.
        if (!"GET".equalsIgnoreCase(method)) {
            // Only GET is handled here.
            return null;
        }

        try {
            return doFetch(uri, isHttps, host, request.getRequestHeaders(), resolver, 0);
        } catch (Throwable t) {
            // Throwable is caught, not only IOException. The too-many-redirects
            // IllegalStateException, a bad redirect URI and a TLS failure all become a logged
            // warning and a null result.
            H5Log.w(TAG, "fetch failed for " + uri + ": " + t.getMessage());
            return null;
        }
    }

    private static WebResourceResponse doFetch(Uri uri,
                                               boolean isHttps,
                                               String host,
                                               Map<String, String> reqHeaders,
                                               DrabelioDnsResolver resolver,
                                               int redirectCount) throws IOException {
        if (redirectCount > MAX_REDIRECTS) {
            throw new IllegalStateException("too many redirects");
        }
        // Resolution runs again on every hop, so a redirect to another host gets its own lookup. A
        // null or empty list yields null before any socket is created.
        List<String> ips = resolver.resolve(host);
        if (ips == null || ips.isEmpty()) {
            return null;
        }
        // Only the first IP is tried. If that connect fails, the exception propagates up to fetch.
        String targetHost = ips.get(0);

        int port = uri.getPort();
        if (port < 0) port = isHttps ? 443 : 80;

        Socket baseSocket = new Socket();
        // Everything after socket creation sits inside this try. An IOException or
        // RuntimeException anywhere, including in the recursive redirect call, reaches the catch
        // that closes baseSocket.
        try {
        baseSocket.connect(new InetSocketAddress(targetHost, port), CONNECT_TIMEOUT_MS);
        // Bounds the TLS handshake as well as the reads on a plain connection.
        baseSocket.setSoTimeout(READ_TIMEOUT_MS);

        Socket socket = baseSocket;
        InputStream in;
        OutputStream out;
        if (isHttps) {
            SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();
            // TLS is layered over the already connected TCP socket, passing the host name rather
            // than the IP so that SNI uses it. With autoClose set to true, closing sslSocket also
            // closes baseSocket.
            SSLSocket sslSocket = (SSLSocket) factory.createSocket(baseSocket, host, port, true);
            // Verify the server certificate against the original host name, not the IP.
            SSLParameters params = sslSocket.getSSLParameters();
            params.setEndpointIdentificationAlgorithm("HTTPS");
            sslSocket.setSSLParameters(params);
            // The handshake is forced here, so certificate failures surface before any request
            // bytes are written.
            sslSocket.startHandshake();
            socket = sslSocket;
            socket.setSoTimeout(READ_TIMEOUT_MS);
            out = socket.getOutputStream();
            in = socket.getInputStream();
        } else {
            socket.setSoTimeout(READ_TIMEOUT_MS);
            out = socket.getOutputStream();
            in = socket.getInputStream();
        }

        // Build request line + headers.
        String path = uri.getEncodedPath();
        // The request target is rebuilt from the encoded path and query, for example
        // /search?q=a%20b, so percent-escapes go out as received. An empty path becomes /.
        if (TextUtils.isEmpty(path)) path = "/";
        String query = uri.getEncodedQuery();
        if (!TextUtils.isEmpty(query)) {
            path = path + "?" + query;
        }
        StringBuilder req = new StringBuilder();
        req.append("GET ")
                .append(path)
                .append(" HTTP/1.1\r\nHost: ")
                .append(new StringBuilder(host)
                    .append(uri.getPort() > 0 && !isDefaultPort(uri.getPort(), isHttps)
                            ? ":" + uri.getPort() : "").toString())
                .append("\r\n");
        if (reqHeaders != null) {
            for (Map.Entry<String, String> e : reqHeaders.entrySet()) {
                String name = e.getKey();
                if (name == null) continue;
                String lower = name.toLowerCase(Locale.US);
                // Headers this method writes itself are skipped, as are headers about body framing
                // or connection reuse, since the request has no body and the connection is used
                // once. The match uses the lowercased name, so case variants are caught.
                if (lower.equals("host") || lower.equals("accept-encoding")
                        || lower.equals("connection") || lower.equals("proxy-connection")
                        || lower.equals("keep-alive") || lower.equals("content-length")
                        || lower.equals("transfer-encoding") || lower.equals("te")
                        || lower.equals("upgrade")) {
                    continue;
                }
                req.append(name).append(": ").append(e.getValue()).append("\r\n");
            }
        }
        // Ask for an uncompressed body and a connection that closes after the response.
        req.append("Accept-Encoding: identity\r\n");
        // The blank line ends the header block. Because of close, a response with neither a length
        // nor chunking ends when the server closes the connection.
        req.append("Connection: close\r\n\r\n");

        out.write(req.toString().getBytes("UTF-8"));
        out.flush();

        // Read status line.
        String statusLine = readLine(in);
        if (TextUtils.isEmpty(statusLine)) {
            closeQuietly(socket);
            throw new IOException("empty status line");
        }
        // The limit of three parts keeps a reason phrase with spaces whole; for example, HTTP/1.1
        // 404 Not Found gives 404 and Not Found.
        String[] statusParts = statusLine.split(" ", 3);
        int statusCode;
        try {
            // A line with no space makes statusParts[1] throw ArrayIndexOutOfBoundsException,
            // which this catch handles like a non-numeric code.
            statusCode = Integer.parseInt(statusParts[1]);
        } catch (Exception e) {
            closeQuietly(socket);
            throw new IOException("bad status line: " + statusLine);
        }
        // Without a reason phrase, OK is used whatever the status code.
        String reasonPhrase = statusParts.length >= 3 ? statusParts[2] : "OK";

        // Read headers.
        List<String[]> headers = new ArrayList<>();
        String line;
        // The loop stops at the blank line that ends the headers. readLine also returns an empty
        // string at end of stream, so a truncated header block ends the loop too. A line whose
        // colon is missing or comes first is dropped.
        while (!TextUtils.isEmpty(line = readLine(in))) {
            int idx = line.indexOf(':');
            if (idx > 0) {
                headers.add(new String[]{
                        line.substring(0, idx).trim(),
                        line.substring(idx + 1).trim()
                });
            }
        }

        // Follow redirects with a fresh request.
        if (statusCode >= 300 && statusCode < 400) {
            // The first Location header wins. The socket is closed before following the redirect
            // because the 3xx body is never read.
            String location = findHeader(headers, "Location");
            closeQuietly(socket);
            if (TextUtils.isEmpty(location)) return null;
            Uri redirectUri;
            try {
                redirectUri = Uri.parse(new URI(uri.toString())
                        .resolve(location).toString());
            } catch (Exception e) {
                H5Log.w(TAG, "resolve redirect location failed: " + e.getMessage());
                return null;
            }
            String newScheme = redirectUri.getScheme();
            boolean newHttps = "https".equalsIgnoreCase(newScheme);
            if (!newHttps && !"http".equalsIgnoreCase(newScheme)) return null;
            String newHost = redirectUri.getHost();
            if (TextUtils.isEmpty(newHost)) return null;
            Map<String, String> nextHeaders = reqHeaders;
            if (isHttps != newHttps || !host.equalsIgnoreCase(newHost)
                    || effectivePort(uri, isHttps) != effectivePort(redirectUri, newHttps)) {
                // Credentials only go back to the origin they were sent to.
                nextHeaders = withoutCredentials(reqHeaders);
            }
            // Each hop opens its own socket, and only the socket of the final hop outlives this
            // call.
            return doFetch(redirectUri, newHttps, newHost, nextHeaders, resolver,
                    redirectCount + 1);
        }

        // Ownership of the socket passes to the response body here, so this path does not close
        // it.
        return buildResponse(statusCode, reasonPhrase, headers, in, socket);
        } catch (IOException | RuntimeException e) {
            // Closes the TCP socket before rethrowing, so a failed request leaves no open
            // connection behind.
            closeQuietly(baseSocket);
            throw e;
        }
    }

    private static WebResourceResponse buildResponse(int statusCode,
                                                     String reasonPhrase,
                                                     List<String[]> headers,
                                                     InputStream rawBody,
                                                     Socket socket) {
        // Framing and connection headers become flags and are kept out of headerMap, since the
        // stream built below removes chunking and gzip itself.
        Map<String, String> headerMap = new HashMap<>();
        String mimeType = null;
        String encoding = null;
        long contentLength = -1;
        boolean chunked = false;
        boolean gzipped = false;
        for (String[] h : headers) {
            String name = h[0];
            String value = h[1];
            String lowerName = name.toLowerCase(Locale.US);
            if (lowerName.equals("content-encoding")) {
                gzipped = value.toLowerCase(Locale.US).contains("gzip");
                continue;
            } else if (lowerName.equals("transfer-encoding")) {
                chunked = value.toLowerCase(Locale.US).contains("chunked");
                continue;
            } else if (lowerName.equals("content-length")) {
                try {
                    // An unparsable length leaves contentLength at -1, so the body is read until
                    // the connection closes.
                    contentLength = Long.parseLong(value.trim());
                } catch (Exception ignored) {
                }
                continue;
            } else if (lowerName.equals("connection")
                    || lowerName.equals("keep-alive")
                    || lowerName.equals("proxy-connection")) {
                continue;
            }
            // One value per header name; a repeated name keeps its last value.
            headerMap.put(name, value);
            if (lowerName.equals("content-type")) {
                mimeType = value;
            }
        }
        if (!TextUtils.isEmpty(mimeType)) {
            // Content-Type is split into the bare type and a charset parameter; text/html;
            // charset=ISO-8859-1 gives text/html and ISO-8859-1. With no charset the encoding is
            // UTF-8, and with no Content-Type the type is application/octet-stream.
            String[] parts = mimeType.split(";");
            String bare = parts[0].trim();
            for (int i = 1; i < parts.length; i++) {
                String p = parts[i].trim();
                if (p.toLowerCase(Locale.US).startsWith("charset=")) {
                    encoding = p.substring("charset=".length()).trim();
                }
            }
            mimeType = bare;
        } else {
            mimeType = "application/octet-stream";
        }
        if (TextUtils.isEmpty(encoding)) encoding = "UTF-8";

        InputStream body = rawBody;
        // Chunked framing wins over Content-Length when both are present. Gunzip sits on top of
        // either framing, so it sees the de-framed bytes.
        if (chunked) {
            body = new ChunkedInputStream(body);
        } else if (contentLength >= 0) {
            body = new BoundedInputStream(body, contentLength);
        }
        if (gzipped) {
            try {
                // The GZIPInputStream constructor reads the gzip header, which blocks on the
                // socket. If that fails, a warning is logged and the still-compressed body is
                // passed on.
                body = new GZIPInputStream(body);
            } catch (IOException e) {
                H5Log.w(TAG, "gzip wrap failed: " + e.getMessage());
            }
        }

        // Close the socket when the body stream is closed.
        InputStream finalBody = new SocketBoundInputStream(body, socket);
        WebResourceResponse response = new WebResourceResponse(
                mimeType, encoding, statusCode, reasonPhrase, headerMap, finalBody
        );
        // API 21+: set status code + reason phrase explicitly.
        response.setStatusCodeAndReasonPhrase(statusCode, reasonPhrase);
        return response;
    }

    /**
     * Used on paths that are already failing, so a close error must not replace the original
     * exception.
     */
    private static void closeQuietly(Socket s) {
        if (s == null) return;
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static boolean isDefaultPort(int port, boolean isHttps) {
        // Used only to decide whether the Host header carries a port.
        return (isHttps && port == 443) || (!isHttps && port == 80);
    }

    private static int effectivePort(Uri u, boolean isHttps) {
        int p = u.getPort();
        // Fills in 443 or 80 when Uri reports -1, so a URL with no port and one with the default
        // port compare equal.
        return p < 0 ? (isHttps ? 443 : 80) : p;
    }

    /**
     * Builds a new map without Authorization, Cookie and Proxy-Authorization, matched
     * case-insensitively, and leaves the caller's map unchanged. A null map stays null.
     */
    private static Map<String, String> withoutCredentials(Map<String, String> headers) {
        if (headers == null) return null;
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            String name = e.getKey();
            if (name != null && (name.equalsIgnoreCase("authorization")
                    || name.equalsIgnoreCase("cookie")
                    || name.equalsIgnoreCase("proxy-authorization"))) {
                continue;
            }
            result.put(name, e.getValue());
        }
        return result;
    }

    private static String findHeader(List<String[]> headers, String name) {
        for (String[] h : headers) {
            // The match is case-insensitive and the first occurrence wins; an absent name gives
            // null.
            if (h[0].equalsIgnoreCase(name)) return h[1];
        }
        return null;
    }

    /**
     * Reads one byte at a time, so nothing past the line end is taken from the stream, which is
     * left at the next line or the body. CRLF and a bare LF both end a line, while a CR followed
     * by another byte is kept along with that byte. At end of stream it returns what it has read,
     * possibly an empty string.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream(64);
        int c;
        while ((c = in.read()) != -1) {
            if (c == '\r') {
                int next = in.read();
                if (next == '\n') break;
                buf.write(c);
                if (next != -1) buf.write(next);
                continue;
            }
            if (c == '\n') break;
            buf.write(c);
        }
        return new String(buf.toByteArray(), "UTF-8");
    }

    /** Decodes Transfer-Encoding: chunked stream. */
    public static class ChunkedInputStream extends FilterInputStream {
        /**
         * Bytes left in the current chunk; 0 means the next read must parse a size line first.
         */
        private int currentChunkRemaining = 0;
        /**
         * Once set, every read returns -1 without touching the underlying stream.
         */
        private boolean eof = false;

        public ChunkedInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            if (eof) return -1;
            if (currentChunkRemaining <= 0) {
                nextChunk();
                if (eof) return -1;
            }
            int b = super.read();
            if (b == -1) {
                eof = true;
                return -1;
            }
            currentChunkRemaining--;
            // After the last data byte of a chunk, the two bytes of the CRLF that follows it are
            // discarded so that the next read starts at a size line.
            if (currentChunkRemaining == 0) {
                in.read();
                in.read();
            }
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (eof) return -1;
            if (currentChunkRemaining <= 0) {
                nextChunk();
                if (eof) return -1;
            }
            // The read is capped at what remains in the chunk, so one call never spans two chunks
            // and may return fewer bytes than asked.
            int n = super.read(buffer, offset, Math.min(length, currentChunkRemaining));
            if (n <= 0) return n;
            currentChunkRemaining -= n;
            if (currentChunkRemaining == 0) {
                in.read();
                in.read();
            }
            return n;
        }

        private void nextChunk() throws IOException {
            String line = readChunkLine();
            // An empty size line counts as end of body; readLine also returns one at end of
            // stream.
            if (TextUtils.isEmpty(line)) {
                eof = true;
                return;
            }
            // The size is hexadecimal with any extension dropped; 1a;name=v gives 26 bytes.
            int semi = line.indexOf(';');
            String sizeStr = semi >= 0 ? line.substring(0, semi).trim() : line.trim();
            try {
                currentChunkRemaining = (int) Long.parseLong(sizeStr, 16);
            } catch (NumberFormatException e) {
                throw new IOException("bad chunk size: " + line);
            }
            // A zero-size chunk ends the body. Trailer lines up to the blank line are read and
            // discarded, so nothing of this response is left unread.
            if (currentChunkRemaining == 0) {
                while (!TextUtils.isEmpty(readChunkLine())) {
                    // trailers until CRLF
                }
                eof = true;
            }
        }

        private String readChunkLine() throws IOException {
            return readLine(in);
        }
    }

    /** Pins a Content-Length-framed body so the consumer can't over-read past EOF. */
    public static class BoundedInputStream extends FilterInputStream {
        /**
         * Starts at Content-Length and counts down by the bytes returned. With a length of 0, the
         * first read returns -1 without touching the socket.
         */
        private long remaining;

        public BoundedInputStream(InputStream in, long contentLength) {
            super(in);
            this.remaining = contentLength;
        }

        @Override
        public int read() throws IOException {
            if (remaining <= 0) return -1;
            int b = super.read();
            if (b != -1) remaining--;
            return b;
        }

        @Override
        public int read(byte[] buffer, int offset, int length) throws IOException {
            if (remaining <= 0) return -1;
            // The cap keeps each read within the declared length, so bytes after the body are
            // never read even though the socket stays open until close.
            int n = super.read(buffer, offset, (int) Math.min(length, remaining));
            if (n > 0) remaining -= n;
            return n;
        }
    }

    /** Closes the underlying socket when the stream is closed. */
    public static class SocketBoundInputStream extends FilterInputStream {
        private final Socket socket;

        public SocketBoundInputStream(InputStream in, Socket socket) {
            super(in);
            this.socket = socket;
        }

        /**
         * Closes the decoding chain first and the socket in finally, so the socket is closed even
         * if closing the chain throws.
         */
        @Override
        public void close() throws IOException {
            try {
                super.close();
            } finally {
                if (socket != null) socket.close();
            }
        }
    }
}
