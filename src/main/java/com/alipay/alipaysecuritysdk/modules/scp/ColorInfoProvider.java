package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.Map;

/**
 * Color info source of the SDK (SdkContext.fileHandler; SignManager implements it).
 */
public interface ColorInfoProvider {
    void updateColorCode(String scene, String colorCode);

    String getColorInfo(int colorType, String scene, String traceId, Map<String, String> extraData);
}
