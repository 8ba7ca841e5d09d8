package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.Map;

/** Timing of the SDK's tracked calls. */
public class PerfStats {
    public static class Timing {
        /** Puts the milliseconds since start under key and answers the call's code as text. */
        public static String recordTime(long start, Map<String, String> attr, String key, int code) {
            attr.put(key, String.valueOf(System.currentTimeMillis() - start));
            return String.valueOf(code);
        }
    }
}
