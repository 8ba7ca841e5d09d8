/*
 * Declares the native color info calls used by signing, after making sure APSE has been touched.
 */
package com.alipay.alipaysecuritysdk.sign.legacy.bridge;

import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

public class SignJNIBridge {
    private static AtomicBoolean isLoad;

    static {
        isLoad = new AtomicBoolean(false);
        if (!isLoad.get()) {
            try {
                // isLoad becomes true only if reading APSE.libraryLoaded completes. Any Throwable
                // from it, such as a failed class load, is swallowed and leaves isLoad false.
                Object loaded = APSE.libraryLoaded;
                isLoad.set(true);
            } catch (Throwable e) {
                // Ignore
            }
        }
    }

    /**
     * 初始化颜色信息
     */
    public static native String initColorInfo(int colorType, String params);

    /**
     * 预获取颜色信息
     */
    public static native String preColorInfo(int colorType, String traceId);

    /**
     * 获取颜色信息
     */
    public static native String getColorInfo(int colorType, String jsonRequest, String traceId,
                                                 int forceMode);
}
