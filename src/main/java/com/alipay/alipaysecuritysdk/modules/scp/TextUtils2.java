package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;

import java.io.File;
import java.util.Map;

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

    /** s, or "" when null. */
    public static String safeString(String s) {
        return s == null ? "" : s;
    }

    /** The map as key=value pairs joined by '&'. */
    public static String mapToString(Map<String, String> map) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return text.toString();
    }

    /** A string kept in the preferences file, or def. */
    public static String getPref(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    /** The folder where the crash guard keeps its records. */
    public static String getCrashGuardParam() {
        return new File(SdkContext.getInstance().context.getFilesDir(), "apsec_crash").getAbsolutePath();
    }

    /**
     * The key of the built-in app key. No key is shipped with this build (the value stays hidden),
     * so there is none.
     */
    public static String getDefaultKey() {
        return "";
    }

    /** Without a key the text is kept as given; nothing is decoded here. */
    public static String decode(String key, String text) {
        return text;
    }
}
