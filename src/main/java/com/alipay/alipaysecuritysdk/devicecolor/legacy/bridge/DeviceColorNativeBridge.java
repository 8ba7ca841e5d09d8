/*
 * Gives static access to a native color-label lookup. Class initialization reads
 * APSE.libraryLoaded to trigger the library load in APSE, records the attempt in isLoad and
 * swallows any Throwable, so a linkage failure never escapes this class's initializer.
 */
package com.alipay.alipaysecuritysdk.devicecolor.legacy.bridge;

import com.alipay.alipaysecuritysdk.common.legacy.lib.APSE;

import java.util.concurrent.atomic.AtomicBoolean;

public class DeviceColorNativeBridge {

    private static AtomicBoolean isLoad = new AtomicBoolean(false);

    static {
        if (!isLoad.get()) {
            try {
                // touching APSE runs its static initializer, which loads the native library
                Object loaded = APSE.libraryLoaded;
                isLoad.set(true);
            } catch (Throwable ueLink) {
            }
        }
    }

    public DeviceColorNativeBridge() {
    }

    public static native String getColorLabel(int type, String bizType, String operationType);
}
