package com.alipay.alipaysecuritysdk.modules.scp;

/**
 * Storage handler held by SdkContext.
 */
public class StorageHandler {
    /** Keeps the dynamic data of an app id (ConfigStore section "dynamic"). */
    public void store(String appId, String dynamic) {
        ConfigStore.put("dynamic", appId, dynamic);
    }
}
