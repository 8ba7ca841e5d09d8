/*
 * Declares the native entry points for fetching, refreshing and loading device configuration, and
 * loads the native library when the class initializes. ConfigFetchTask drives a fetch and writes
 * currentConfigTimestamp.
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import loader.NativeLoader;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.modules.scp.ConfigUpdateListener;

import java.util.ArrayList;
import java.util.List;

public class ConfigManager {
    private static ConfigManager INSTANCE;
    private static String CONFIG_DATA_TIMESTAMP_KEY = "device_config_timestamp";
    private static String CONFIG_DATA_VALUE_KEY = "device_config_value";

    /**
     * Package-visible so ConfigFetchTask can set it, in milliseconds, just before each native
     * refresh; it stays 0 until the first refresh.
     */
    static long currentConfigTimestamp = 0;

    private List<ConfigUpdateListener> listeners = new ArrayList<>();

    public synchronized native static void refreshConfigDataFromRpc(final Context context, final String configFileName, boolean isAdvancedFeatureMode);

    native static DeviceConfigResult requestConfigData(final Context context, String configFileName, DeviceConfigRequest configRequest);//resultData: config,dynamic

    public static native void refreshConfigData(final String data);

    public native static void initConfigData(Context context);

    public static native ConfigManager getInstance();

    public native void addConfigUpdatedListener(ConfigUpdateListener listener);

    public native static void notifyConfigUpdated();

    static {
        // Runs at class initialization, before any native method here can be called; without it
        // those calls would fail with UnsatisfiedLinkError.
        NativeLoader.load();
    }

    
}
