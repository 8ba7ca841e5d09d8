package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.Map;

/**
 * Color label source of the SDK (SdkContext.networkHandler; DeviceColorManager implements it).
 */
public interface ColorLabelProvider {
    String getColorLabel(int type, String bizType, Map<String, String> op);

    void updateColorLabel(String apdidValue, String colorValue);
}
