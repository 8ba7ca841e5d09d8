package com.alipay.alipaysecuritysdk.modules.scp;

public class CryptoResult {
    /**
     * Starts at zero; message and data stay null until assigned.
     */
    public int code = 0;
    public String message;

    public byte[] data;
}
