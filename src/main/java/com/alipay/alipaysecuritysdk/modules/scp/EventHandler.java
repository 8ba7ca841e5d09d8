package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;

/**
 * Event handler held by SdkContext.
 */
public class EventHandler {
    /** Keeps the collector code sent with the device config (ConfigStore section "collector"). */
    public void updateCollecterCode(Context context, String code) {
        ConfigStore.put("collector", "code", code);
    }
}
