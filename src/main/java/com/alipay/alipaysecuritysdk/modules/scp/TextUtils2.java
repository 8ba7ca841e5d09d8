package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;
import android.util.Base64;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * String helpers of the security SDK (only the members its built callers use).
 */
public class TextUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The number in s, or def when s is empty or not a number. */
    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isSame(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /** The SDK's work folder in the app's files (made when missing), or null without a context. */
    public static String getWorkDir() {
        Context context = SdkContext.getInstance().context;
        if (context == null) {
            return null;
        }
        File dir = new File(context.getFilesDir(), "apsec");
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** The host facts the SCP framework starts with: the app id and version SdkContext holds. */
    public static String getConfig() {
        Map<String, String> config = new HashMap<String, String>();
        config.put("appId", orEmpty(SdkContext.getInstance().appId));
        config.put("appVersion", orEmpty(SdkContext.getInstance().appVersion));
        return new JSONObject(config).toString();
    }

    /** The config text as Base64 of its UTF-8 bytes, for the framework's init options. */
    public static String encodeConfig(String config) {
        return Base64.encodeToString(orEmpty(config).getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Reports a tracked call of a module with its attributes. */
    public static void report(String module, String event, Map<String, String> attrs) {
        ReportSender.uploadTtmInfo(module, event, "", attrs);
    }

    public static void savePref(Context context, String name, String key, String value) {
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /**
     * Posts the request for a scene to the SCP gateway's config service (setting scp.gateway.url)
     * and answers its result data, or null when the gateway can't be reached.
     */
    public static DeviceConfigResult requestDeviceConfig(Context context, String scene, DeviceConfigRequest request) {
        try {
            JSONObject body = new JSONObject().put("scene", scene).put("os", request.os).put("apdid", request.apdid)
                    .put("deviceData", new JSONObject(request.deviceDataMap));
            JSONObject json = new JSONObject(new String(postToGateway("/config", body), StandardCharsets.UTF_8));
            DeviceConfigResult result = new DeviceConfigResult();
            result.resultData = new HashMap<String, String>();
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                result.resultData.put(key, json.getString(key));
            }
            return result;
        } catch (Exception e) {
            SdkLogger.logger.e("SEC_SDK-secinfo", "device config request failed", e);
            return null;
        }
    }

    /** Posts the JSON body to a path of the SCP gateway (setting scp.gateway.url) and answers the reply's bytes. */
    public static byte[] postToGateway(String path, JSONObject body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("scp.gateway.url", "") + path).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = conn.getInputStream()) {
            return in.readAllBytes();
        }
    }

    /** The map as key=value pairs joined by '&'. */
    public static String mapToString(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** A string kept in the preferences file, or def. */
    public static String getPref(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    /** The folder where the crash guard keeps its records. */
    public static String getCrashGuardParam() {
        return new File(SdkContext.getInstance().context.getFilesDir(), "apsec_crash").getAbsolutePath();
    }

    /**
     * The key of the built-in app key. No key is shipped with this build (the value stays hidden),
     * so there is none.
     */
    public static String getDefaultKey() {
        return "";
    }

    /** Without a key the text is kept as given; nothing is decoded here. */
    public static String decode(String key, String text) {
        return text;
    }
}
