// Stand-in for the native SCP framework bridge (libAPSE not available): events are posted to the SCP gateway (setting scp.gateway.url) and its JSON answer comes back in the native reply layout.
package com.alipay.alipaysecuritysdk.scp.legacy.bridge;

import android.content.Context;

import com.alipay.alipaysecuritysdk.common.legacy.exception.ErrorCode;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.nio.ByteBuffer;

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
            byte[] json = TextUtils2.postToGateway("/event", event);
            return ByteBuffer.allocate(8 + json.length).putInt(0).putInt(json.length).put(json).array();
        } catch (Exception e) {
            return ByteBuffer.allocate(4).putInt(ErrorCode.E_TA_TIMEOUT).array();
        }
    }
}
