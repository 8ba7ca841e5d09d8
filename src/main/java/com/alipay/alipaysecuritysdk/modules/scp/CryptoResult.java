package com.alipay.alipaysecuritysdk.modules.scp;

public class CryptoResult {
    /**
     * Starts at zero; json and data stay null until assigned.
     */
    public int code = 0;
    public String json;

    public byte[] data;
}
