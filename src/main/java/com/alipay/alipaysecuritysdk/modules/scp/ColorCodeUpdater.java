/*
 * Drives a native SCP framework through ScpJNIBridge: initialize sets it up, then sends the
 * configured start events and reports their outcome. Before native setup it deletes listed
 * work-directory files, once per configured value or when they exceed a size cap. It then builds a
 * JSON options object for the native initializer. sendEvent is the shared path for the native
 * event calls here: it unpacks the returned bytes into a CryptoResult, which updateLabel and
 * updateCode reduce to an int status. Static flags record whether initialization finished and
 * whether the entry-event step ran, so repeated initialize calls can return early.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Debug;

import com.alipay.alipaysecuritysdk.api.legacy.service.MdapService;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.ErrorCode;
import com.alipay.alipaysecuritysdk.scp.legacy.bridge.ScpJNIBridge;
import com.alipay.edge.legacy.face.EdgeException;
import com.alipay.edge.legacy.impl.EdgeNativeBridge;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ColorCodeUpdater {
    /**
     * -1 means not yet read from configuration; initialize fills it from edge_scp_entry_switch
     * only while eventStarted is false, and reuses the cached value after that.
     */
    public static volatile int entrySwitch = -1;
    /**
     * Set only after a full pass of initialize with the init-once switch on; early error returns
     * leave it false, so a later call retries.
     */
    public static AtomicBoolean initDone = new AtomicBoolean(false);
    /**
     * Becomes true once the entry-switch step finishes without an EdgeException.
     */
    public static AtomicBoolean eventStarted = new AtomicBoolean(false);

    /**
     * Sends every event listed under the start key of the loader's sync config and uploads one
     * sampled report. The report maps each event name to a status string: -1 for no native result,
     * the native code if nonzero, the JSON result value on success, or the exception message if
     * parsing fails. Does nothing when the main switch is off or there is no start entry. It reads
     * whatever options the loader holds, so initialize calls loadOptions first.
     */
    public static void startFramework() {
        ScpOptionsLoader loader;
        // Lazily creates the shared loader under its class lock, so concurrent callers get one
        // instance.
        synchronized (ScpOptionsLoader.class) {
            if (ScpOptionsLoader.instance == null) {
                ScpOptionsLoader.instance = new ScpOptionsLoader();
            }
            loader = ScpOptionsLoader.instance;
        }
        ScpOptionsLoader.Options config = loader.options;
        if (config.mainEnabled) {
            Map<String, Map<String, Integer>> syncConfig = config.syncConfig;
            Map<String, Integer> startEvents = syncConfig != null ? syncConfig.get("start") : null;
            if (startEvents == null) {
                return;
            }
            HashMap hashMap = new HashMap();
            for (Map.Entry<String, Integer> entry : startEvents.entrySet()) {
                // Each map value is the event type passed to the native side; the payload is
                // empty.
                CryptoResult sendEvent = sendEvent(entry.getKey(), "", null, entry.getValue().intValue());
                if (sendEvent == null) {
                    SdkLogger.logger.e("SEC_SDK-scp", "scp framework start " + entry.getKey() + " error: invalid result");
                    hashMap.put(entry.getKey(), String.valueOf(-1));
                } else {
                    int code = sendEvent.code;
                    if (code != 0) {
                        SdkLogger.logger.e("SEC_SDK-scp", "scp framework start " + entry.getKey() + " error: " + sendEvent.code);
                        hashMap.put(entry.getKey(), String.valueOf(code));
                    } else {
                        try {
                            JSONObject jSONObject = new JSONObject(sendEvent.json);
                            entry.getKey();
                            // getInt throws if result is missing or not convertible to int, and
                            // the catch turns that into a message entry.
                            int result = jSONObject.getInt("result");
                            hashMap.put(entry.getKey(), String.valueOf(result));
                        } catch (Exception e) {
                            hashMap.put(entry.getKey(), e.getMessage());
                        }
                    }
                }
            }
            double scpResultTrackRate = config.trackRate;
            // The upload runs under the ReportSender class lock; any Throwable from it is
            // swallowed, so reporting cannot abort startup.
            synchronized (ReportSender.class) {
                MdapService mdapService = ReportSender.mdapService;
                try {
                    ReportSender.uploadSampled(MonitorTopic.UC_SCP_EVENT_FRAMEWORK_RESULT, scpResultTrackRate, hashMap, "start", "", "");
                } catch (Throwable ignored) {
                    // reporting failures are ignored
                }
            }
        }
    }

    /**
     * Maps the reply to one int: -1 for no result or no ret key, the native code when nonzero
     * (also reported), err when ret is nonzero, 0 when ret is 0, and -2 for any exception,
     * including malformed JSON. Example: reply JSON {"ret":1,"err":12} returns 12.
     */
    public static int updateLabel(String payload, int eventType) {
        try {
            CryptoResult sendEvent = sendEvent("b6afb4e6eabe87db", payload, null, eventType);
            if (sendEvent == null) {
                return -1;
            }
            int code = sendEvent.code;
            if (code != 0) {
                ReportSender.uploadScpResult("sendEvent", "b6afb4e6eabe87db", String.valueOf(code));
                SdkLogger.logger.e("SEC_SDK-scp", "device update error: " + sendEvent.code);
                return sendEvent.code;
            }
            JSONObject jSONObject = new JSONObject(sendEvent.json);
            if (!jSONObject.has("ret")) {
                SdkLogger.logger.e("SEC_SDK-scp", "device update error, found no result in properties");
                return -1;
            }
            int ret = jSONObject.getInt("ret");
            return ret != 0 ? jSONObject.getInt("err") : ret;
        } catch (Exception e) {
            ReportSender.uploadScpResult("sendEvent", "b6afb4e6eabe87db", "device update exception: " + e.getMessage());
            SdkLogger.logger.e("SEC_SDK-scp", "device update exception", e);
            return -2;
        }
    }

    /**
     * Same contract as updateLabel, sent under a different protocol id.
     */
    public static int updateCode(String payload, int eventType) {
        try {
            CryptoResult sendEvent = sendEvent("2be0eda17cce5eda", payload, null, eventType);
            if (sendEvent == null) {
                return -1;
            }
            int code = sendEvent.code;
            if (code != 0) {
                ReportSender.uploadScpResult("sendEvent", "2be0eda17cce5eda", String.valueOf(code));
                SdkLogger.logger.e("SEC_SDK-scp", "device update error: " + sendEvent.code);
                return sendEvent.code;
            }
            JSONObject jSONObject = new JSONObject(sendEvent.json);
            if (!jSONObject.has("ret")) {
                SdkLogger.logger.e("SEC_SDK-scp", "device update error, found no result in properties");
                return -1;
            }
            int ret = jSONObject.getInt("ret");
            return ret != 0 ? jSONObject.getInt("err") : ret;
        } catch (Exception e) {
            ReportSender.uploadScpResult("sendEvent", "2be0eda17cce5eda", "device update exception: " + e.getMessage());
            SdkLogger.logger.e("SEC_SDK-scp", "device update exception", e);
            return -2;
        }
    }

    /**
     * Native result layout: 4-byte status code, 4-byte JSON length, the JSON text,
     * then any remaining bytes as raw data.
     */
    public static CryptoResult sendEvent(String protocol, String payload, byte[] extra, int eventType) {
        byte[] response = ScpJNIBridge.scpSendEvent(protocol, payload, null, eventType);
        // A reply under four bytes cannot hold the status code, so it is reported and yields null.
        if (response != null && response.length >= 4) {
            CryptoResult cryptoResult = new CryptoResult();
            ByteBuffer codeBuffer = ByteBuffer.wrap(response, 0, 4);
            codeBuffer.asIntBuffer();
            // ByteBuffer reads big-endian by default, so bytes 0 to 3 form the code, most
            // significant byte first.
            cryptoResult.code = codeBuffer.getInt();
            // JSON and data are parsed only for a zero code with at least nine bytes; otherwise
            // this method leaves them unset.
            if (cryptoResult.code == 0 && response.length > 8) {
                // wrap with offset 4 sets the position to 4, so getInt reads bytes 4 to 7.
                ByteBuffer lengthBuffer = ByteBuffer.wrap(response, 4, 4);
                lengthBuffer.asIntBuffer();
                int jsonLength = lengthBuffer.getInt();
                // Example: a 20-byte reply with length 10 yields JSON from bytes 8 to 17, decoded
                // with the platform default charset, and, below, two data bytes (18 and 19).
                if (jsonLength > 0 && jsonLength + 8 <= response.length) {
                    cryptoResult.json = new String(response, 8, jsonLength);
                }
                // A zero length skips the JSON but still copies every byte after the 8-byte header
                // into data.
                if (jsonLength + 8 < response.length) {
                    int length = (response.length - jsonLength) - 8;
                    cryptoResult.data = new byte[length];
                    System.arraycopy(response, jsonLength + 8, cryptoResult.data, 0, length);
                }
            }
            return cryptoResult;
        }
        ReportSender.uploadScpResult("sendEvent", protocol, "invalid result");
        SdkLogger.logger.e("SEC_SDK-scp", "send event protocol[" + protocol + "], invalid result");
        return null;
    }

    /**
     * The static synchronized modifier and the inner block lock the same monitor. Returns 0 when
     * disabled, already done, after success, or when a Throwable is caught. Only a missing
     * context, an empty work dir and a native init failure return ErrorCode.build values.
     */
    public static synchronized int initialize() {
        synchronized (ColorCodeUpdater.class) {
            if (!GlobalConfig.getGlobalSwitchBoolean("edge_scp_framework_init", true)) {
                return 0;
            }
            // With init-once on (the default), a completed run makes later calls return at once;
            // with it off, every call repeats the full sequence.
            boolean initOnce = GlobalConfig.getGlobalSwitchBoolean("edge_scp_framework_init_once", true);
            if (initOnce && initDone.get()) {
                return 0;
            }
            // Default worker id; the multi-worker switch replaces it below.
            String workerId = "cd3bc28964e3217f";
            try {
                Context context = SdkContext.getInstance().context;
                if (context == null) {
                    return ErrorCode.build(405);
                }
                String workDir = TextUtils2.getWorkDir();
                if (TextUtils2.isEmpty(workDir)) {
                    return ErrorCode.build(306);
                }
                Debug.getNativeHeapAllocatedSize();
                Debug.getNativeHeapSize();
                try {
                    // The clear switch holds comma-separated file names under workDir. They are
                    // deleted once per distinct switch value, because the value is then saved in
                    // preferences and compared on later runs.
                    String globalSwitch = GlobalConfig.getGlobalSwitch("scp_db_clear_switch");
                    if (TextUtils2.isNotEmpty(globalSwitch)) {
                        String cleared = "";
                        try {
                            cleared = context.getSharedPreferences("PREF_DB_CLEAR_DATA", 0).getString("KEY_DB_CLEARED", "");
                        } catch (Exception e) {
                            SdkLogger.logger.e("SEC_SDK-store", e);
                        }
                        if (!TextUtils2.isSame(globalSwitch, cleared)) {
                            String[] split = globalSwitch.split(",");
                            if (split != null) {
                                for (String fileName : split) {
                                    String filePath = workDir + File.separator + fileName;
                                    if (!TextUtils2.isEmpty(filePath) && new File(filePath).exists()) {
                                        new File(filePath).delete();
                                    }
                                }
                                try {
                                    SharedPreferences.Editor edit = context.getSharedPreferences("PREF_DB_CLEAR_DATA", 0).edit();
                                    if (edit != null) {
                                        edit.putString("KEY_DB_CLEARED", globalSwitch);
                                        edit.apply();
                                    }
                                } catch (Exception e) {
                                    SdkLogger.logger.e("SEC_SDK-store", e);
                                }
                            }
                        }
                    }
                    String globalSwitch2 = GlobalConfig.getGlobalSwitch("scp_db_check_switch");
                    // Cap in kilobytes, default 204800: a listed file over 204800 * 1024 =
                    // 209715200 bytes is deleted and reported. A cap of zero or less disables the
                    // check.
                    int maxLimitKb = GlobalConfig.getGlobalSwitchInt("edge_storage_max_limit", 204800);
                    if (TextUtils2.isNotEmpty(globalSwitch2)) {
                        String[] split2 = globalSwitch2.split(",");
                        if (split2 != null && maxLimitKb > 0) {
                            for (String fileName : split2) {
                                String filePath = workDir + File.separator + fileName;
                                File file = new File(filePath);
                                // A missing file counts as length 0 and is never deleted.
                                long length = file.exists() ? file.length() : 0L;
                                if (length > maxLimitKb * 1024) {
                                    new File(filePath).delete();
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("fileName", filePath);
                                    hashMap.put("fileSize", length + "");
                                    ReportSender.doUpload(MonitorTopic.UC_STORAGE_CHECK_MONITOR, true, hashMap);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure in either pass is logged, and initialization continues.
                    SdkLogger.logger.e("SEC_SDK-scp", "delete db file failed", e);
                }
                ConfigManager.initConfigData(context);
                // The options go to the native initializer as a JSON string; type 3 is added only
                // when the timer switch is "1".
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("env", 0);
                jSONObject.put("workDirAbsPath", workDir);
                jSONObject.put("config", TextUtils2.encodeConfig(TextUtils2.getConfig()));
                jSONObject.put("asyncInit", GlobalConfig.getGlobalSwitch("scp_async_init_switch"));
                if ("1".equals(GlobalConfig.getGlobalSwitch("edge_scp_framework_timer"))) {
                    jSONObject.put("type", 3);
                }
                if ("1".equals(GlobalConfig.getGlobalSwitch("edge_scp_framework_multi_worker"))) {
                    workerId = "3d10337bc6938740";
                }
                int initResult = ScpJNIBridge.scpInitialize(context, workerId, jSONObject.toString(), null);
                // A nonzero native result is reported and mapped to an error code; initDone stays
                // false, so the next call retries.
                if (initResult != 0) {
                    ReportSender.uploadScpResult("initialize", workerId, String.valueOf(initResult));
                    return ErrorCode.build(407);
                }
                jSONObject.toString();
                try {
                    // the entry switch is read from config only once, before the first event
                    int switchValue;
                    if (eventStarted.get()) {
                        switchValue = entrySwitch;
                    } else {
                        if (entrySwitch < 0) {
                            entrySwitch = GlobalConfig.getGlobalSwitchInt("edge_scp_entry_switch", 0);
                        }
                        switchValue = entrySwitch;
                    }
                    // Only a positive odd switch fires the native entry event: 3 fires it, 2 does
                    // not.
                    if (switchValue > 0 && (switchValue & 1) > 0) {
                        EdgeNativeBridge.scpInvokeEvent(533853635);
                    }
                    // Set even when no event fires; an EdgeException from the invoke skips this
                    // line.
                    eventStarted.set(true);
                } catch (EdgeException e) {
                    ReportSender.uploadScpResult("invokeEvent", String.valueOf(533853635), String.valueOf(e.getErrorCode()));
                }
                ScpOptionsLoader loader;
                synchronized (ScpOptionsLoader.class) {
                    if (ScpOptionsLoader.instance == null) {
                        ScpOptionsLoader.instance = new ScpOptionsLoader();
                    }
                    loader = ScpOptionsLoader.instance;
                }
                // loadOptions runs before startFramework, which reads the loader's
                // options.
                loader.loadOptions();
                startFramework();
                // Set only after the start events ran, so an earlier return or exception leaves
                // initialization retryable.
                if (initOnce) {
                    initDone.set(true);
                }
            } catch (Throwable throwable) {
                ReportSender.uploadScpResult("initialize", workerId, throwable.getMessage());
                SdkLogger.logger.e("SEC_SDK-scp", "scp framework initialize exception: " + throwable.getMessage());
            }
            Debug.getNativeHeapAllocatedSize();
            Debug.getNativeHeapSize();
            return 0;
        }
    }
}
