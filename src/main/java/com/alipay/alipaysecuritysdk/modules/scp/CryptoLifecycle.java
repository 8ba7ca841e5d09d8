package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * 加解密生命周期
 *
 */
public interface CryptoLifecycle {

    /**
     * 初始化
     */
    int init();

    /**
     * 释放
     */
    void release();
}
