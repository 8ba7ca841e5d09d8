package com.alipay.blueshield.legacy;

import android.content.Context;

/** The dynamic crypto module: a link cipher's lifecycle, encryption and decryption. */
public interface IDynamicCryptoModule {
    int initialize(Context context);

    int finitialize();

    byte[] encrypt(byte[] plaintext);

    byte[] decrypt(byte[] ciphertext);
}
