// Stands in for the security SDK's device config gateway: a local HTTP server on 127.0.0.1 that keeps each device config request and answers the config of its app.
package com.alipay.alipaysecuritysdk.gateway;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * POST /config with {appName, appKey, os, apdid, deviceData}: the request is kept in {@link #requests}.
 * The answer is {"resultData": {"config": c}} with c the app's entry of {@link #configs} (as a JSON
 * string); an app without one, or a request without os, gets an empty resultData.
 */
public final class ConfigGatewayServer implements AutoCloseable {
    private final HttpServer server;
    public final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    public final Map<String, JSONObject> configs = new ConcurrentHashMap<>();

    public ConfigGatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", exchange -> {
            JSONObject answer = new JSONObject();
            try {
                JSONObject request = new JSONObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                requests.add(request);
                JSONObject resultData = new JSONObject();
                JSONObject config = configs.get(request.optString("appName"));
                if (config != null && !request.optString("os").isEmpty()) {
                    resultData.put("config", config.toString());
                }
                answer.put("resultData", resultData);
            } catch (Exception e) {
                exchange.sendResponseHeaders(400, -1);
                exchange.close();
                return;
            }
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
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
