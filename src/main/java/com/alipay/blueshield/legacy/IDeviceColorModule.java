package com.alipay.blueshield.legacy;

import android.content.Context;

import java.util.Map;

/** The device color module: color info and labels of the device, and their updates. */
public interface IDeviceColorModule {
    int initialize(Context ctx);

    int finitialize();

    int initColorInfo(int mode);

    String getColorInfo(int backgroundColor, String traceId, String pageName, Map<String, String> extra);

    String getColorInfo(String traceId, int backgroundColor, String pageName, String transportBytes, Map<String, String> extra);

    String getColorLabel(int backgroundColor);

    String getColorLabel(int backgroundColor, String traceId);

    String getColorLabel(int backgroundColor, String traceId, String pageName, Map<String, String> extra);

    void updateColorCode(String scene);

    void updateColorCode(String scene, String text);

    void updateColorLabel(String scene, String originText);
}
