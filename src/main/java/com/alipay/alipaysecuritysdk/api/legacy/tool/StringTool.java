package com.alipay.alipaysecuritysdk.api.legacy.tool;

/**
 * String checks of the security SDK.
 */
public class StringTool {
    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
