// Stand-in for the native SCP framework bridge (libAPSE not available): events are posted to the SCP gateway (setting scp.gateway.url) and its JSON answer comes back in the native reply layout.
package com.alipay.alipaysecuritysdk.scp.legacy.bridge;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.exception.ErrorCode;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * scpInitialize keeps the worker and its options; scpSendEvent answers status (4 bytes), JSON length
 * (4 bytes) and the gateway's JSON, or only a status when the gateway can't be reached.
 */
public final class ScpJNIBridge {
    public static volatile String workerId;
    public static volatile String options;

    private ScpJNIBridge() {
    }

    public static int scpInitialize(Context context, String worker, String initOptions, Object extra) {
        workerId = worker;
        options = initOptions;
        return 0;
    }

    public static byte[] scpSendEvent(String protocol, String payload, byte[] extra, int eventType) {
        try {
            JSONObject event = new JSONObject().put("worker", workerId).put("protocol", protocol)
                    .put("payload", payload).put("type", eventType);
            HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("scp.gateway.url", "") + "/event").openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(event.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                in.transferTo(answer);
            }
            byte[] json = answer.toByteArray();
            return ByteBuffer.allocate(8 + json.length).putInt(0).putInt(json.length).put(json).array();
        } catch (Exception e) {
            return ByteBuffer.allocate(4).putInt(ErrorCode.E_TA_TIMEOUT).array();
        }
    }
}
