/*
 * Public static entry points for the APDID token, keyed by appName. initToken and updateToken both
 * run baseInitToken and differ only in its forceReport flag (false vs true). The getters read the
 * cached value from ApdidManager; when nothing is cached or the app is not inited, and no init is
 * running, they start an init and may fall back to a degrade token. baseInitToken can defer work:
 * after a recorded crash with sync_config_switch set to "1", token generation waits for a remote
 * config refresh. The deprecated no-argument overloads use ApdidManager.cacheAppName.
 */
package com.alipay.alipaysecuritysdk.face.legacy;

import app.facecapture.BoundsFormatter;

import com.alipay.alipaysecuritysdk.apdid.legacy.manager.ApdidManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.ConfigManager;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecException;
import com.alipay.alipaysecuritysdk.common.legacy.exception.APSecExceptionEnums;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.common.legacy.model.InitResultListener;
import com.alipay.alipaysecuritysdk.common.legacy.model.TokenResult;
import com.alipay.alipaysecuritysdk.modules.scp.ConfigUpdateListener;
import com.alipay.alipaysecuritysdk.modules.scp.CrashInfoProvider;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.StatReporter;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.util.Map;

public class APDID {

    /**
     * Requires APSecuritySdk to have inited appName, else throws CONTEXT_NULL; the public callers
     * only check that a context exists. All four arguments reach ApdidManager.baseInitToken
     * unchanged, either now or later from the config callback.
     */
    private static void baseInitToken(final String appName, final Map<String, String> inputParams, final boolean forceReport, final InitResultListener listener) throws APSecException {
        if (!APSecuritySdk.getInstance().hasInited(appName)) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }

        // 获取配置开关
        final String syncConfig = GlobalConfig.getGlobalSwitch("sync_config_switch");

        // 发生过crash或存在crash信息，且同步刷配置开关开启时，同步刷配置后再生成token；否则使用原有配置生成token
        CrashInfoProvider.getInstance();
        final boolean crashTag = CrashGuardJNIBridge.isCrashedBefore();
        String crashInfo = CrashGuardJNIBridge.getCrashInfo();
        // Either a crash flag or non-empty crash info is enough, but the switch must equal "1"
        // exactly; any other value takes the direct path at the end.
        if ((crashTag || !TextUtils2.isEmpty(crashInfo)) && syncConfig.equals("1")) {
            // 如果同步刷配置开关开启，那么启动同步刷配置流程
            // 1. 初始化配置监听器
            // 2. 触发刷配置流程
            // 3. 监听器被配置更新回调触发，使用新配置进行token生成流程
            CrashInfoProvider.getInstance().getCrashInfo();
            // Exceptions inside the callback are printed and swallowed, because no caller is on
            // the stack to catch them.
            ConfigManager.getInstance().addConfigUpdatedListener(new ConfigUpdateListener() {
                @Override
                public void onConigUpdated() {
                    try {
                        ApdidManager.getInstance().baseInitToken(appName ,inputParams, forceReport, listener);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The listener is registered before the refresh starts, so a refresh that finishes
            // quickly still reaches it.
            ConfigManager.refreshConfigDataFromRpc(SdkContext.getInstance().context, appName, true);
            // On this path the caller's thread does no token work; generation happens only when
            // the config-updated callback fires.
            return;
        }

        // 从 APDID 服务获取 token 信息
        ApdidManager.getInstance().baseInitToken(appName ,inputParams, forceReport, listener);
    }

    /**
     * 从 APDID 服务获取 token信息
     * @param appName 用于数据隔离的子应用名称
     */
    public static String getApdidToken(String appName) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-apdid", "getApdidToken IN #1");

        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        long startTime = System.currentTimeMillis();
        String token = ApdidManager.getInstance().getLocalToken(appName);
        // Re-init runs only when no init is in progress for appName and either the cached token is
        // empty or the app is not marked inited. Example: token "abc" with isInited false starts
        // an init, yet "abc" is still returned.
        if (!ApdidManager.getInstance().isIniting(appName) && (TextUtils2.isEmpty(token) || !ApdidManager.getInstance().isInited(appName))) {
            SdkLogger.logger.i("SEC_SDK-apdid", "token in cache is null, recall init");
            try {
                // The token read above is not read again after init, and init errors are only
                // logged, so this call returns the old value or a degrade token.
                APDID.initToken(appName, null, null);
            } catch (Exception e) {
                SdkLogger.logger.e("SEC_SDK-apdid", "recall init error", e);
            }

            // 缓存中无token时生成降级token
            if (TextUtils2.isEmpty(token)) {
                // A degrade token, built from the context and appName, replaces only an empty
                // cached token.
                token = ApdidManager.genDegradeToken(SdkContext.getInstance().context, appName);
            }
        }
        String logToken = BoundsFormatter.concatStrings("apdidToken:  ", token);
        SdkLogger.logger.i("SEC_SDK-apdid", logToken);
        long endTime = System.currentTimeMillis();
        // Elapsed milliseconds of the lookup are reported under client_token / string_time.
        StatReporter.report("client_token", "string_time", String.valueOf(endTime - startTime));
        return token;
    }

    public static TokenResult getTokenResult(String appName) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-apdid", "getTokenResult IN #1");

        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }
        long startTime = System.currentTimeMillis();
        TokenResult result = ApdidManager.getInstance().getTokenResult(appName);
        // Same re-init rule as getApdidToken, applied to the whole TokenResult; a null result
        // counts as missing.
        if (!ApdidManager.getInstance().isIniting(appName) && (result == null ||  !ApdidManager.getInstance().isInited(appName))) {
            SdkLogger.logger.i("SEC_SDK-apdid", "token in cache is null, recall init");
            try {
                APDID.initToken(appName, null, null);
            } catch (Exception e) {
                SdkLogger.logger.e("SEC_SDK-apdid", "recall init error", e);
            }

            // 缓存中无token时生成降级token
            if (result != null && TextUtils2.isEmpty(result.apdidToken)) {
                result.apdidToken = ApdidManager.genDegradeToken(SdkContext.getInstance().context, appName);
            }
        }
        long endTime = System.currentTimeMillis();
        StatReporter.report("client_token", "string_time", String.valueOf(endTime - startTime));
        return result;
    }

    /**
     * 向 APDID 服务初始化 token 信息
     * @param appName 用于数据隔离的子应用名称
     */
    public static void initToken(String appName, Map<String, String> inputParams, final InitResultListener listener) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-apdid", "initToken IN #1");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }

        // forceReport false: a plain init.
        baseInitToken(appName, inputParams, false, listener);
    }

    /**
     * 向 APDID 服务更新 token 信息
     * @param appName 用于数据隔离的子应用名称
     */
    public static void updateToken(String appName, Map<String, String> inputParams, final InitResultListener listener) throws APSecException {
        SdkLogger.logger.i("SEC_SDK-apdid", "updateToken IN #1");
        if (!SdkContext.getInstance().hasContext()) {
            throw new APSecException(APSecExceptionEnums.CONTEXT_NULL);
        }

        // forceReport true is the only difference from initToken.
        baseInitToken(appName, inputParams, true, listener);
    }

    @Deprecated
    public static void initToken(Map<String, String> inputParams, final InitResultListener listener) throws APSecException {
        APDID.initToken(ApdidManager.cacheAppName, inputParams, listener);
    }

    @Deprecated
    public static void updateToken(Map<String, String> inputParams, final InitResultListener listener) throws APSecException {
        APDID.updateToken(ApdidManager.cacheAppName, inputParams, listener);
    }

    @Deprecated
    public static TokenResult getTokenResult() throws APSecException {
        return APDID.getTokenResult(ApdidManager.cacheAppName);
    }

    @Deprecated
    public static String getApdidToken() throws APSecException {
        return APDID.getApdidToken(ApdidManager.cacheAppName);
    }
}
