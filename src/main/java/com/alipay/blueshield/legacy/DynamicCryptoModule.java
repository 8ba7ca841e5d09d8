/*
 * Wraps a cipher from CryptoFactory as the dynamic crypto module: initialize creates it, encrypt
 * and decrypt delegate to it, and finitialize releases it. Each operation may send a timing report
 * through uploadTtmInfo when TrustedTerminalUtils.shouldSample allows it. Until a cipher exists,
 * encrypt and decrypt return null.
 */
package com.alipay.blueshield.legacy;

import app.facecapture.BoundsFormatter;

import android.content.Context;

import com.alipay.alipaysecuritysdk.modules.scp.CryptoFactory;
import com.alipay.alipaysecuritysdk.modules.scp.CryptoLifecycle;
import com.alipay.alipaysecuritysdk.modules.scp.ReportSender;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.SteeCipher;

import java.util.HashMap;

public class DynamicCryptoModule implements IDynamicCryptoModule {
    /**
     * Set by initialize. Null means creation failed or initialize has not run.
     */
    public SteeCipher cryptoInstance = null;

    /**
     * Creates a new instance of DynamicCryptoModule
     */
    public DynamicCryptoModule() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int initialize(Context context) {
        int ret = -1;
        long start = System.currentTimeMillis();
        cryptoInstance = CryptoFactory.getInstance().createCipher();
        // ret stays -1 unless the factory returned a cipher. A failure is logged with a
        // TrustedException carrying that code.
        if (cryptoInstance != null) {
            ret = 0;
        }
        if (ret != 0) {
            TrustedException exception = new TrustedException(ret);
            SdkLogger.logger.error("SEC_SDK-ttm", "动态加解密初始化失败：", exception);
        }
        long end = System.currentTimeMillis();
        // Whether a report is sent depends on shouldSample for the result code. The report carries
        // elapsed milliseconds and the code.
        if (TrustedTerminalUtils.shouldSample(ret)) {
            String error = String.valueOf(ret);
            HashMap<String, String> info = BoundsFormatter.pair("cost", String.valueOf(end - start), "error", error);
            ReportSender.uploadTtmInfo("DynamicCryptoModule", "initialize", error, info);
        }
        return ret;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int finitialize() {
        // The local compiles as CryptoLifecycle because SteeCipher is a CryptoLifecycle. release
        // runs only if a cipher was created, and 0 is returned either way.
        CryptoLifecycle cryptoInstance = this.cryptoInstance;
        if (cryptoInstance != null) {
            cryptoInstance.release();
        }
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] encrypt(byte[] plaintext) {
        // A null input or a missing cipher returns null without reporting. Otherwise the sampled
        // report has error "0" and the plaintext length.
        if (cryptoInstance != null && plaintext != null) {
            long start = System.currentTimeMillis();
            byte[] result = cryptoInstance.encrypt(plaintext);
            long end = System.currentTimeMillis();
            if (TrustedTerminalUtils.shouldSample(0)) {
                String error = String.valueOf(0);
                HashMap<String, String> info = BoundsFormatter.pair("cost", String.valueOf(end - start), "error", error);
                info.put("length", String.valueOf(plaintext.length));
                ReportSender.uploadTtmInfo("DynamicCryptoModule", "encrypt", error, info);
            }
            return result;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte[] decrypt(byte[] base32Result) {
        // Same contract as encrypt: a null input or a missing cipher gives null, and a sampled
        // report records the input length.
        if (cryptoInstance != null && base32Result != null) {
            long start = System.currentTimeMillis();
            byte[] plain = cryptoInstance.decrypt(base32Result);
            long end = System.currentTimeMillis();
            if (TrustedTerminalUtils.shouldSample(0)) {
                String error = String.valueOf(0);
                HashMap<String, String> info = BoundsFormatter.pair("cost", String.valueOf(end - start), "error", error);
                info.put("length", String.valueOf(base32Result.length));
                ReportSender.uploadTtmInfo("DynamicCryptoModule", "decrypt", error, info);
            }
            return plain;
        }
        return null;
    }
}
