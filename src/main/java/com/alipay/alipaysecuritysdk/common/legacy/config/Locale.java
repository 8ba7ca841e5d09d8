package com.alipay.alipaysecuritysdk.common.legacy.config;

/**
 * The SDK's region setting.
 */
public enum Locale {
    China
}
