package com.alipay.alipaysecuritysdk.modules.scp;

import java.security.MessageDigest;

/** String and digest helpers the SCP module calls statically. */
public class ResultCallback {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int toIntOrDefault(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return def;
        }
    }

    /** Lower-case hex SHA-1 of the bytes, or null when there are none. */
    public static String sha1(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
