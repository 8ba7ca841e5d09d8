/*
 * Color info entry point whose methods, getInstance included, are all native. The static
 * initializer loads the native library first, and the private constructor stops other classes from
 * creating instances.
 */
package com.alipay.alipaysecuritysdk.sign.legacy.manager;

import loader.NativeLoader;

import com.alipay.alipaysecuritysdk.modules.scp.ColorInfoProvider;
import com.alipay.blueshield.legacy.IDeviceColorModule;

import java.util.Map;

/**
 * 签名管理单例门面 (Singleton facade)。
 */
public class SignManager implements ColorInfoProvider {
    /**
     * Volatile, so a value written by one thread is visible to other threads.
     */
    private static volatile SignManager mInstance;
    private static final int SLEEP_SECTION = 50;
    public static final String UPDATE_CODE_SCENE_PULL = "pull";
    public static final String UPDATE_CODE_SCENE_CONFIG = "config";
    public static final String MODE_NORMAL = "0";
    public static final String MODE_ENHANCE = "1";
    private static final String EDGE_TRACE_KEY = "edge-traceID";
    private static final String EDGE_APPID_KEY = "appid";
    private static final String EDGE_MODE_KEY = "mode";

    private boolean isInitRecorded = false;
    private static IDeviceColorModule deviceColorModule;

    static {
        NativeLoader.load();
    }

    private SignManager() {
    }

    public static native SignManager getInstance();

    private native boolean isSwitchClose(int switchValue);

    @Override
    public native void updateColorCode(String scene, String colorCode);

    /**
     * Synchronized on the instance, so initColorInfo and getColorInfo on one SignManager never
     * overlap. preColorInfo is not synchronized and can run alongside them.
     */
    public synchronized native int initColorInfo(int colorType);

    @Override
    public synchronized native String getColorInfo(int colorType, String scene, String traceId,
                                                   Map<String, String> extraData);

    public native String preColorInfo(int colorType, String traceId);
}
