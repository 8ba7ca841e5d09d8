/*
 * SteeCipher backed by native bridge events. init queries a crypto status and marks the instance
 * ready on success, and encrypt and decrypt pass bytes through only while ready. release tears
 * down the native side and clears the flag. Failures never throw to callers; they come back as a
 * nonzero init code or a null array. init, encrypt and decrypt each report elapsed time and a
 * status code through TextUtils2.report under the stee event.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.edge.legacy.face.EdgeException;
import com.alipay.edge.legacy.impl.EdgeNativeBridge;

import java.util.HashMap;

public class SteeCrypto implements SteeCipher {

    /**
     * Static, so status queries from all SteeCrypto instances are serialized on one monitor.
     */
    public static final Object lock = new Object();
    public boolean ready = false;

    @Override
    public int init() {
        // Fast path outside the lock once ready; a failed init leaves ready false, so the next
        // call queries the status again.
        if (ready) {
            return 0;
        }
        synchronized (lock) {
            int ret = fetchCryptoStatus();
            if (ret == 0) {
                ready = true;
            }
            return ret;
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        long start = System.currentTimeMillis();
        int encryptCode = 0;
        try {
            // scpInvokeEvent may throw EdgeException without declaring it
            if (false) {
                throw (EdgeException) null;
            }
            if (ready) {
                return (byte[]) EdgeNativeBridge.scpInvokeEvent(-607803491, new Object[]{data});
            } else {
                // 3 is used both for the logged error and for the code reported in the finally
                // block.
                encryptCode = 3;
                EdgeException internalException = new EdgeException(encryptCode);
                SdkLogger.logger.e("SEC_SDK-ttm", "动态加解密加密失败: ", internalException);
                return null;
            }
        } catch (EdgeException e) {
            encryptCode = e.getErrorCode();
            // A zero code from the exception is not logged, but the call still returns null.
            if (encryptCode != 0) {
                EdgeException internalException = new EdgeException(encryptCode);
                SdkLogger.logger.e("SEC_SDK-ttm", "动态加解密加密失败: ", internalException);
            }
            return null;
        } finally {
            // Runs on every exit, so each encrypt reports exactly one uncopy_enc event with
            // elapsed time, status code and input length.
            HashMap<String, String> attr = new HashMap<String, String>();
            attr.put("stee_rtv", PerfStats.Timing.recordTime(start, attr, "stee_use_time", encryptCode));
            attr.put("stee_data_len", String.valueOf(data.length));
            TextUtils2.report("stee", "uncopy_enc", attr);
        }
    }

    public final int fetchCryptoStatus() {
        long start = System.currentTimeMillis();
        // the raw native status is tracked, errors are tracked as 0
        int trackCode = 0;
        try {
            // scpInvokeEvent may throw EdgeException without declaring it
            if (false) {
                throw (EdgeException) null;
            }
            int crypto_status = (Integer) EdgeNativeBridge.scpInvokeEvent(314226050);
            trackCode = crypto_status;
            // These three native statuses count as success so init marks the instance ready, while
            // trackCode keeps the raw value: a native 2010 is reported as 2010 and returned as 0.
            if (crypto_status == 2009 || crypto_status == 2010 || crypto_status == 2011) {
                crypto_status = 0;
            }
            return crypto_status;
        } catch (EdgeException e) {
            // trackCode stays 0 here, so the report shows 0 while the caller receives the
            // exception's code.
            return e.getErrorCode();
        } finally {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("stee_rtv", PerfStats.Timing.recordTime(start, map, "stee_use_time", trackCode));
            TextUtils2.report("stee", "crypto_init", map);
        }
    }

    @Override
    public void release() {
        try {
            // scpInvokeEvent may throw EdgeException without declaring it
            if (false) {
                throw (EdgeException) null;
            }
            EdgeNativeBridge.scpInvokeEvent(-1413028800);
            // Only reached if the native release returns normally; on EdgeException the trace is
            // printed and ready keeps its value.
            ready = false;
        } catch (EdgeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public byte[] decrypt(byte[] data) {
        long start = System.currentTimeMillis();
        int decryptCode = 0;
        try {
            // scpInvokeEvent may throw EdgeException without declaring it
            if (false) {
                throw (EdgeException) null;
            }
            // Mirrors encrypt: when not ready it gives code 3 and returns null, and the finally
            // block reports under uncopy_dec.
            if (ready) {
                return (byte[]) EdgeNativeBridge.scpInvokeEvent(-1791144970, new Object[]{data});
            } else {
                decryptCode = 3;
                EdgeException internalException = new EdgeException(decryptCode);
                SdkLogger.logger.e("SEC_SDK-ttm", "动态加解密解密失败: ", internalException);
                return null;
            }
        } catch (EdgeException e) {
            decryptCode = e.getErrorCode();
            if (decryptCode != 0) {
                EdgeException internalException = new EdgeException(decryptCode);
                SdkLogger.logger.e("SEC_SDK-ttm", "动态加解密解密失败: ", internalException);
            }
            return null;
        } finally {
            HashMap<String, String> attr = new HashMap<String, String>();
            attr.put("stee_rtv", PerfStats.Timing.recordTime(start, attr, "stee_use_time", decryptCode));
            attr.put("stee_data_len", String.valueOf(data.length));
            TextUtils2.report("stee", "uncopy_dec", attr);
        }
    }
}
