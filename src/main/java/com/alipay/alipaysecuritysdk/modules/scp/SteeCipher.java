package com.alipay.alipaysecuritysdk.modules.scp;

/**
 *链路加解密抽象，不同的实现者
 *
 */
public interface SteeCipher extends CryptoLifecycle {
    /**
     * 加密
     *
     * @param data 明文数据
     * @return 密文数据
     */
    byte[] encrypt(byte[] data);

    /**
     * 解密
     *
     * @param data 密文数据
     * @return 明文数据
     */
    byte[] decrypt(byte[] data);
}
