package com.alipay.mobile.security.bio.utils;

import android.util.Log;

/** Log of the bio SDK. */
public final class BioLog {
    private static final String TAG = "BioLog";

    private BioLog() {
    }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void w(Throwable t) { Log.w(TAG, t); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void w(String tag, Throwable t) { Log.w(tag, t); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(Throwable t) { Log.e(TAG, "", t); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void e(String msg, Throwable t) { Log.e(TAG, String.valueOf(msg), t); }
    public static void e(String tag, String msg, Throwable t) { Log.e(tag, String.valueOf(msg), t); }
}
