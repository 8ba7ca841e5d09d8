package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * One ValueCache entry: three independent string fields.
 */
public class CacheEntry {
    public String token;
    public String digest;
    public String extra;
}
