package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/** Collects the device info sent with the SDK's requests. */
public class DeviceInfoHandler {
    /** The device's model, brand, maker, OS release and API level, and the app's package. */
    public Map<String, String> getSimpleDeviceInfo(Context context) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("model", Build.MODEL);
        info.put("brand", Build.BRAND);
        info.put("manufacturer", Build.MANUFACTURER);
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("sdkInt", String.valueOf(Build.VERSION.SDK_INT));
        info.put("pkg", context.getPackageName());
        return info;
    }
}
