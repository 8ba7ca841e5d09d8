package com.alipay.alipaysecuritysdk.api.legacy.service.impl;

import android.util.Log;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;

/**
 * Log service used when the host supplies none: writes to logcat.
 */
public class BaseLogServiceImpl implements LogService {
    @Override
    public void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    @Override
    public void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
