// Stand-in for the security SDK's native library libAPSE_LEGACY_8.0.0 (not available): the Java side that the JNI forwarders of stubs/native/apse.c call for ConfigManager, SignManager and DeviceColorManager.
package com.alipay.alipaysecuritysdk.common.legacy.lib;

import android.content.Context;
import android.os.Build;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.RPCService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigFetchTask;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigJNIBridge;
import com.alipay.alipaysecuritysdk.modules.scp.ConfigStore;
import com.alipay.alipaysecuritysdk.modules.scp.ConfigUpdateListener;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class ApseLibrary {
    private ApseLibrary() {
    }

    /** ConfigManager.refreshConfigDataFromRpc: the device config request runs as a ConfigFetchTask. */
    public static void refreshConfigDataFromRpc(Context context, String appName, boolean advanced) {
        DeviceConfigRequest request = new DeviceConfigRequest();
        request.os = "android";
        request.apdid = ApdidManager.getInstance().getLocalToken(appName);
        request.deviceDataMap = new HashMap<>();
        request.deviceDataMap.put("model", Build.MODEL);
        request.deviceDataMap.put("sdk", String.valueOf(Build.VERSION.SDK_INT));
        request.deviceDataMap.put("package", context.getPackageName());
        ExecutorHolder.getInstance().executor.execute(new ConfigFetchTask(context, appName, request));
    }

    /** ConfigManager.requestConfigData: asks the app's RPC service, null without one. */
    public static DeviceConfigResult requestConfigData(Context context, String appName, DeviceConfigRequest request) {
        RPCService service = ServiceManager.getService(appName, ServiceManager.TYPE_SERVICE_RPC);
        return service == null ? null : service.requestDeviceConfig(appName, request);
    }

    public static void refreshConfigData(String data) {
        ConfigJNIBridge.refreshConfigData(data);
    }

    public static void notifyConfigUpdated(List<ConfigUpdateListener> listeners) {
        for (ConfigUpdateListener listener : listeners) {
            listener.onConigUpdated();
        }
    }

    /** SignManager.initColorInfo: makes the install's signing key once; 0 when it is there. */
    public static int initColorInfo(int colorType) {
        signKey();
        return 0;
    }

    /** SignManager.getColorInfo: HMAC-SHA256 (hex) of type, scene, trace id and the sorted extra data. */
    public static String getColorInfo(int colorType, String scene, String traceId, Map<String, String> extraData) {
        StringBuilder text = new StringBuilder().append(colorType).append('|').append(scene).append('|').append(traceId);
        if (extraData != null) {
            for (Map.Entry<String, String> entry : new TreeMap<>(extraData).entrySet()) {
                text.append('|').append(entry.getKey()).append('=').append(entry.getValue());
            }
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey().getBytes("UTF-8"), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    public static String preColorInfo(int colorType, String traceId) {
        return getColorInfo(colorType, "", traceId, null);
    }

    /** DeviceColorManager.getColorLabel: the "color" label of the fetched config, "" before one. */
    public static String getColorLabel(int type, String bizType, Map<String, String> op) {
        return ConfigStore.get("switch", "color");
    }

    public static void updateColorLabel(String apdidValue, String colorValue) {
        ConfigStore.put("switch", "color", colorValue);
    }

    private static synchronized String signKey() {
        android.content.SharedPreferences prefs = SdkContext.getInstance().context.getSharedPreferences("apse_sign", Context.MODE_PRIVATE);
        String key = prefs.getString("key", "");
        if (key.isEmpty()) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b));
            }
            key = hex.toString();
            prefs.edit().putString("key", key).apply();
        }
        return key;
    }
}
