// Stand-in for the security SDK's native crash-guard JNI bridge (libAPSE, not available): no native guard runs, so no crash info is recorded.
package com.alipay.alipaysecuritysdk.common.legacy.guard.bridge;

public class CrashGuardJNIBridge {
    public static String getCrashInfo() {
        return "";
    }
}
