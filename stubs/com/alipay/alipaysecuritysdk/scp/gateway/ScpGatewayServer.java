// Stands in for the security SDK's SCP gateway: a local HTTP server on 127.0.0.1 that keeps the framework's events and device config requests and answers each.
package com.alipay.alipaysecuritysdk.scp.gateway;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * POST /event with {worker, protocol, payload, type}: the event is kept in {@link #events}. The answer
 * is {"result": r, "ret": r} with r the protocol's entry in {@link #results} (0 by default), and "err"
 * set to r when r is not 0. An event without a protocol answers result and err 404.
 * POST /config with {scene, os, apdid, deviceData}: kept in {@link #configRequests}; the answer's
 * "dynamic" is the SHA-256 (hex) of the scene and the device data it was sent.
 */
public final class ScpGatewayServer implements AutoCloseable {
    private final HttpServer server;
    public final List<JSONObject> events = new CopyOnWriteArrayList<>();
    public final Map<String, Integer> results = new ConcurrentHashMap<>();
    public final List<JSONObject> configRequests = new CopyOnWriteArrayList<>();

    public ScpGatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/event", exchange -> {
            JSONObject answer = new JSONObject();
            try {
                JSONObject event = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                String protocol = event.optString("protocol");
                events.add(event);
                int result = protocol.isEmpty() ? 404 : results.getOrDefault(protocol, 0);
                answer.put("result", result).put("ret", result);
                if (result != 0) {
                    answer.put("err", result);
                }
            } catch (Exception e) {
                throw new IOException(e);
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/config", exchange -> {
            byte[] body;
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                configRequests.add(request);
                byte[] digest = MessageDigest.getInstance("SHA-256").digest((request.optString("scene")
                        + request.optJSONObject("deviceData")).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02x", b));
                }
                body = new JSONObject().put("dynamic", hex.toString()).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                throw new IOException(e);
            }
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
