// Stand-in for the security SDK's native crash-guard JNI bridge (libAPSE, not available): no native guard runs, so no crash info is recorded.
package com.alipay.alipaysecuritysdk.common.legacy.guard.bridge;

import android.content.Context;

public class CrashGuardJNIBridge {
    public static String getCrashInfo() {
        return "";
    }

    public static void initCrashGuard(Context context, String param) {
    }

    public static void startCrashGuard(String tag) {
    }

    public static void releaseCrashGuard(String tag) {
    }

    public static void clearCrashInfo() {
    }

    public static boolean isCrashedBefore() {
        return false;
    }
}
