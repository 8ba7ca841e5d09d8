package com.alipay.alipaysecuritysdk.common.legacy.model;

/**
 * Told whether dynamic content handed to APDynamic.process was kept.
 */
public interface DynamicProcessListener {
    void onResult(boolean kept);
}
