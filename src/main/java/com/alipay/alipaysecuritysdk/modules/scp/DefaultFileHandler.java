package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.sign.legacy.manager.SignManager;

import java.util.Map;

/**
 * SdkContext's default fileHandler.
 */
public class DefaultFileHandler implements ColorInfoProvider {
    @Override
    public void updateColorCode(String scene, String colorCode) {
        SignManager.getInstance().updateColorCode(scene, colorCode);
    }

    /** The color info the sign manager makes for the request. */
    @Override
    public String getColorInfo(int colorType, String scene, String traceId, Map<String, String> extraData) {
        return SignManager.getInstance().getColorInfo(colorType, scene, traceId, extraData);
    }
}
