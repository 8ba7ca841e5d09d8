package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * String helpers of the security SDK (only the members its built callers use).
 */
public class TextUtils2 {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    /** The number in s, or def when s is empty or not a number. */
    public static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }
}
