package com.alipay.alipaysecuritysdk.apdid.legacy.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the apdid token of each app name (preferences "apdid_token") and its init state.
 */
public class ApdidManager {
    /** The app name of the last APSecuritySdk init, used by the calls without one. */
    public static String cacheAppName = "public";
    private static ApdidManager instance;
    private final Set<String> initing = ConcurrentHashMap.newKeySet();
    private final Set<String> inited = ConcurrentHashMap.newKeySet();

    public static synchronized ApdidManager getInstance() {
        if (instance == null) {
            instance = new ApdidManager();
        }
        return instance;
    }

    /** A token made on the device from its android id and the app name, for when none is stored. */
    public static String genDegradeToken(Context context, String appName) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest((androidId + "|" + appName).getBytes("UTF-8"));
            StringBuilder token = new StringBuilder("D");
            for (byte b : digest) {
                token.append(String.format("%02x", b));
            }
            return token.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static SharedPreferences prefs() {
        return SdkContext.getInstance().context.getSharedPreferences("apdid_token", Context.MODE_PRIVATE);
    }

    /** Stores a token for appName unless one is stored and no update is forced, then reports it. */
    public void baseInitToken(String appName, Map<String, String> inputParams, boolean forceReport, InitResultListener listener) {
        initing.add(appName);
        try {
            String token = getLocalToken(appName);
            if (forceReport || TextUtils2.isEmpty(token)) {
                token = genDegradeToken(SdkContext.getInstance().context, appName);
                prefs().edit().putString(appName, token).apply();
            }
            inited.add(appName);
            if (listener != null) {
                listener.onResult(true, getTokenResult(appName), "");
            }
        } finally {
            initing.remove(appName);
        }
    }

    public String getLocalToken(String appName) {
        return prefs().getString(appName, "");
    }

    public boolean isIniting(String appName) {
        return initing.contains(appName);
    }

    public boolean isInited(String appName) {
        return inited.contains(appName);
    }

    /** The stored token, or null when none is stored. */
    public TokenResult getTokenResult(String appName) {
        String token = getLocalToken(appName);
        if (TextUtils2.isEmpty(token)) {
            return null;
        }
        TokenResult result = new TokenResult();
        result.apdidToken = token;
        return result;
    }
}
