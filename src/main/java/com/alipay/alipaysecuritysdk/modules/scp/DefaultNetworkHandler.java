package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.devicecolor.legacy.manager.DeviceColorManager;

import java.util.Map;

/**
 * SdkContext's default networkHandler.
 */
public class DefaultNetworkHandler implements ColorLabelProvider {
    /** The label the device color manager holds for the request. */
    @Override
    public String getColorLabel(int type, String bizType, Map<String, String> op) {
        return DeviceColorManager.getInstance().getColorLabel(type, bizType, op);
    }

    @Override
    public void updateColorLabel(String apdidValue, String colorValue) {
        DeviceColorManager.getInstance().updateColorLabel(apdidValue, colorValue);
    }
}
