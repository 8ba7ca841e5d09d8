/*
 * Receives sync pushes and stores Android dynamic configuration JSON in DynamicConfigStore, keyed
 * by app name. A global switch can turn this handling off, and a single shared listener is
 * obtained through getInstance.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.legacy.service.SyncService;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

public class DynamicConfigSyncListener implements SyncService.SyncListener {
    public static DynamicConfigSyncListener instance;

    /**
     * Creates the shared instance lazily and checks again inside the class lock, so concurrent
     * first callers create only one.
     */
    public static DynamicConfigSyncListener getInstance() {
        if (instance == null) {
            synchronized (DynamicConfigSyncListener.class) {
                if (instance == null) {
                    instance = new DynamicConfigSyncListener();
                }
            }
        }

        return instance;
    }

    @Override
    public void handle(String type, String safeData) {
        // safeData is dereferenced before the try block. A null payload therefore throws
        // NullPointerException to the caller, before the switch is read.
        safeData.length();
        //动态配置总开关
        String strSwitchConfig = GlobalConfig.getGlobalSwitch("TDynamicSyncSwitch");
        int disableDynamic = ResultCallback.toIntOrDefault(strSwitchConfig, 0);
        // Bit 0 of the switch disables handling. For example, "3" gives 3 & 1 == 1 and returns,
        // while "2" continues. An unset switch is converted with 0 as the default and continues.
        if (disableDynamic != 0 && (disableDynamic & 0x01) == 1) {
            return;
        }
        try {
            boolean upsert = false;
            // Only these four sync types store configuration; any other type is ignored.
            if(("EDGE-SINGLE".equals(type)) || ("EDGE-SINGLE-USER".equals(type)) || ("EDGE-GLOBAL".equals(type)) || ("EDGE-SYNC-DEGRADE-TO-CONFIG".equals(type))){
                upsert = true;
            }
            if(upsert){
                // Malformed JSON throws here or at the nested parse, and the catch below logs it
                // without saving anything.
                JSONObject syncData = JSON.parseObject(safeData);
                if (syncData.containsKey("terminal_dynamic_config")) {
                    String dynamicConfig = syncData.getString("terminal_dynamic_config");
                    String appName = syncData.getString("app_name");
                    JSONObject dynamicConfigObj = JSON.parseObject(dynamicConfig);
                    // Configuration is saved only when its os field is exactly "android". A
                    // missing app_name is stored under the empty string.
                    if ("android".equals(dynamicConfigObj.getString("os"))) {
                        if(appName==null){
                            appName = "";
                        }
                        DynamicConfigStore.getInstance().save(appName, dynamicConfig);
                    }
                }
            }

        } catch (Exception ex) {
            SdkLogger.logger.e("SEC_SDK-sync", ex);
        }
    }
}
