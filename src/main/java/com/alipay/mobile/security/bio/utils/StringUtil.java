package com.alipay.mobile.security.bio.utils;

public final class StringUtil {
    private StringUtil() {
    }

    /** Null-safe equality: two nulls are equal. */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isNullorEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
