package com.alipay.alipaysecuritysdk.common.legacy.model;

/**
 * The apdid token of an app name.
 */
public class TokenResult {
    public String apdidToken;
}
