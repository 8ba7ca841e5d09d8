package com.alipay.alipaysecuritysdk.modules.scp;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;

/**
 * The security SDK's logger. Callers reach it as SdkLogger.logger.
 */
public class SdkLogger implements LogService {
    public static final SdkLogger logger = new SdkLogger();

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void e(String tag, Throwable t) {
        Log.e(tag, "", t);
    }

    public void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }
}
