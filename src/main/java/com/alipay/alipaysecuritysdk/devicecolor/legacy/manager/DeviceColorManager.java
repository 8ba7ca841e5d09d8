/*
 * Singleton provider of device color labels, with instance lookup, label queries, the switch check
 * and label updates all implemented natively. The static block loads the native library through
 * NativeLoader before any of these run. The private constructor leaves getInstance as the only way
 * for outside callers to get an instance.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.manager;

import loader.NativeLoader;

import com.alipay.alipaysecuritysdk.modules.scp.ColorLabelProvider;
import com.alipay.blueshield.legacy.IDeviceColorModule;

import java.util.Map;

public class DeviceColorManager implements ColorLabelProvider {

    private static volatile DeviceColorManager mInstance;

    private static IDeviceColorModule deviceColorModule;
    private static final String COLOR_KEY = "color";
    private static final int SLEEP_SECTION = 50;


    static {
        NativeLoader.ensureLoaded();
    }

    private DeviceColorManager() {
    }

    public static native DeviceColorManager getInstance();

    @Override
    public native String getColorLabel(int type, String bizType, Map<String, String> op);

    private native boolean isSwitchClose(int type);

    private native void updateColorLabelDegradation(String apdidValue, String colorValue);

    @Override
    public native void updateColorLabel(String apdidValue, String colorValue);
}
