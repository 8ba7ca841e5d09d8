/*
 * Fetches device configuration once and hands each returned part to its consumer. run calls the
 * native ConfigManager.requestConfigData with the stored context, app id and request; a null
 * result only triggers notifyConfigUpdated. Otherwise the "config" (or "configData"), "dynamic",
 * "vmCollectConfig" and "edgeResourceData" entries are each, when non-empty, handled by a separate
 * task on the shared ExecutorHolder executor. The parts are therefore applied independently, in an
 * order set by that executor.
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import app.facecapture.BoundsFormatter;

import android.content.Context;

import com.alipay.alipaysecuritysdk.api.legacy.service.LogService;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigRequest;
import com.alipay.alipaysecuritysdk.api.legacy.service.model.DeviceConfigResult;
import com.alipay.alipaysecuritysdk.common.legacy.guard.bridge.CrashGuardJNIBridge;
import com.alipay.alipaysecuritysdk.modules.scp.CrashInfoProvider;
import com.alipay.alipaysecuritysdk.modules.scp.EdgeResourceModule;
import com.alipay.alipaysecuritysdk.modules.scp.ExecutorHolder;
import com.alipay.alipaysecuritysdk.modules.scp.SdkContext;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import org.json.JSONObject;

public final class ConfigFetchTask implements Runnable{
    /**
     * Set once by the constructor and captured by the executor tasks in run: context goes to the
     * collector update and appId to the dynamic-data store.
     */
    public final Context context;

    public final String appId;

    public final DeviceConfigRequest request;

        @Override
        public void run() {
            DeviceConfigResult result = ConfigManager.requestConfigData(context, appId, request);
            if(result == null){
                ConfigManager.notifyConfigUpdated();
            }
            // A non-null result with null resultData does nothing, not even the listener
            // notification sent above for a null result.
            if (result != null && result.resultData != null) {
                LogService logger = SdkLogger.logger;
                logger.i("SEC_SDK-config", "requestConfigData ret is: " + result.resultData);
                String config = result.resultData.get("config");
                // Falls back to the "configData" key when "config" is absent or empty.
                if (TextUtils2.isEmpty(config)) {
                    config = result.resultData.get("configData");
                }
                logger.i("SEC_SDK-config", "config: " + config);
                if (!TextUtils2.isEmpty(config)) {
                    // Copied into a final local because config may be reassigned above, and an
                    // anonymous class can only capture effectively final variables.
                    final String configValue = config;
                    ExecutorHolder.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Stamped in milliseconds before the native refresh, so it records the
                            // latest attempt even if the refresh fails.
                            ConfigManager.currentConfigTimestamp = System.currentTimeMillis();
                            int ret = ConfigJNIBridge.refreshConfigData(configValue);
                            // Only a return of 0 is treated as success, and only then is stored
                            // crash info cleared, and only if some is present.
                            if (ret == 0) {

                                if (!TextUtils2.isEmpty(CrashInfoProvider.getInstance().getCrashInfo())) {
                                    CrashInfoProvider.getInstance().getClass();
                                    CrashGuardJNIBridge.clearCrashInfo();
                                }
                            } else {
                                SdkLogger.logger.i("SEC_SDK-config", BoundsFormatter.prefixNumber(ret, "refreshConfigData error "));
                            }

                        }
                    });
                }
                final String dynamic = result.resultData.get("dynamic");
                logger.i("SEC_SDK-config", "dynamic: " + dynamic);
                if (!TextUtils2.isEmpty(dynamic)) {
                    ExecutorHolder.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            // Stores the dynamic data under this task's app id.
                            SdkContext.getInstance().storageHandler.store(appId, dynamic);
                        }
                    });
                }
                final String vmCollectConfig = result.resultData.get("vmCollectConfig");
                logger.i("SEC_SDK-config", "vmCollectConfig: " + vmCollectConfig);
                if (!TextUtils2.isEmpty(vmCollectConfig)) {
                    ExecutorHolder.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            SdkContext.getInstance().eventHandler.updateCollecterCode(context, vmCollectConfig);
                        }
                    });
                }
                final String edgeResourceData = result.resultData.get("edgeResourceData");
                logger.i("SEC_SDK-config", "edgeResourceData: " + edgeResourceData);
                if (!TextUtils2.isEmpty(edgeResourceData)) {
                    ExecutorHolder.getInstance().executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            try{
                                // Validates the data as JSON; fails on a missing module
                                EdgeResourceModule edgeModule = SdkContext.getInstance().processHandler;
                                new JSONObject(edgeResourceData);
                                edgeModule.getClass();
                            }catch (Exception e){
                                // Invalid JSON or a missing module only prints a stack trace;
                                // nothing is reported back to the caller.
                                e.printStackTrace();
                            }
                        }
                    });
                }

            }
        }

    /**
     * No argument is checked here; a null context or request is passed on to requestConfigData as
     * given.
     */
    public ConfigFetchTask(Context context, String appId, DeviceConfigRequest request){
        this.context = context;
        this.appId = appId;
        this.request = request;
    }
}
