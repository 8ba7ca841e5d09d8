package com.alipay.alipaysecuritysdk.common.legacy.model;

/**
 * Called when a token init ends.
 */
public interface InitResultListener {
    void onResult(Boolean isSuccess, TokenResult token, String msg);
}
