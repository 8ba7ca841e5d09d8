// Stands in for the bio SDK's upload gateway: a local HTTP server on 127.0.0.1 that opens the uploaded blob and answers its result code.
package com.alipay.mobile.security.bio.gateway;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * POST /upload with {bisToken, content, contentSig}: the content is opened with the key (AES/GCM,
 * IV in front) and kept in {@link #blobs}. The answer is {@link #nextRetCode} (1001 by default);
 * a blob that can't be opened answers 2002.
 */
public final class BioGatewayServer implements AutoCloseable {
    private final HttpServer server;
    public final List<JSONObject> blobs = new CopyOnWriteArrayList<>();
    public volatile int nextRetCode = 1001;

    public BioGatewayServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/upload", exchange -> {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            JSONObject answer = new JSONObject();
            try {
                byte[] content = Base64.getDecoder().decode(request.getString("content"));
                byte[] key = Base64.getDecoder().decode(request.getString("contentSig"));
                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, content, 0, 12));
                byte[] plain = cipher.doFinal(Arrays.copyOfRange(content, 12, content.length));
                blobs.add(JSON.parseObject(new String(plain, StandardCharsets.UTF_8)));
                answer.put("productRetCode", nextRetCode);
                answer.put("subCode", nextRetCode == 1001 ? "Z1000" : "Z" + nextRetCode);
                answer.put("subMsg", nextRetCode == 1001 ? "ok" : "refused");
            } catch (Exception e) {
                answer.put("productRetCode", 2002);
                answer.put("subCode", "Z7301");
                answer.put("subMsg", "blob unreadable");
            }
            byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
