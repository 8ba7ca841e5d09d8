package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Timing statistics of the SDK's public calls, written to the SDK log.
 */
public class StatReporter {
    public static void report(String category, String key, String value) {
        SdkLogger.logger.i("SEC_SDK-stat", category + "," + key + "=" + value);
    }
}
