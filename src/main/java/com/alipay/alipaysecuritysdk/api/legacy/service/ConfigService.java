package com.alipay.alipaysecuritysdk.api.legacy.service;

public interface ConfigService extends ThirdPartyService {
    String getConfig(String key);

    /** The listener is handed (key, new value) when the config under key changes. */
    void addConfigChangeListener(String key, SyncService.SyncListener listener);
}
