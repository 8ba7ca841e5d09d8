package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Makes the link ciphers: a SteeCrypto that has been initialised, or null when its init fails.
 */
public class CryptoFactory {
    private static final CryptoFactory instance = new CryptoFactory();

    public static CryptoFactory getInstance() {
        return instance;
    }

    public SteeCipher createCipher() {
        SteeCrypto cipher = new SteeCrypto();
        return cipher.init() == 0 ? cipher : null;
    }
}
