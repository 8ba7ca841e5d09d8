/*
 * Lazily created singleton that hands callers the crash-info string from the native crash-guard
 * bridge. getInstance builds it once under a class lock, and getCrashInfo simply forwards to the
 * bridge.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;

/**
 * 为崩溃模块提供三方信息
 *
 */
public class CrashInfoProvider {
    public static CrashInfoProvider instance = null;

    public static CrashInfoProvider getInstance() {
        if (instance == null) {
            synchronized (CrashInfoProvider.class) {
                if (instance == null) {
                    instance = new CrashInfoProvider();
                }
            }
        }
        return instance;
    }

    public String getCrashInfo() {
        return CrashGuardJNIBridge.getCrashInfo();
    }
}
