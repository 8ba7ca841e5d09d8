package com.alipay.alipaysecuritysdk.modules.scp;

import com.alibaba.fastjson.JSON;
import com.alipay.alipaysecuritysdk.common.legacy.model.DynamicModel;

/**
 * Keeps the terminal dynamic config pushed by sync, one per app name, in ConfigStore section "dynamic_config".
 */
public class DynamicConfigStore {
    private static DynamicConfigStore instance;

    public static synchronized DynamicConfigStore getInstance() {
        if (instance == null) {
            instance = new DynamicConfigStore();
        }
        return instance;
    }

    /** Makes the store before sync pushes arrive. */
    public static void init() {
        getInstance();
    }

    public void save(String appName, String config) {
        ConfigStore.put("dynamic_config", appName, config);
    }

    /**
     * Takes dynamic content sent for a biz token: it is kept when it reads as a dynamic model (full
     * or short keys), else dropped. Returns whether it was kept.
     */
    public boolean process(String bizToken, String content) {
        try {
            if (DynamicModel.jsonObject2DynamicModel(JSON.parseObject(content)) == null) {
                return false;
            }
        } catch (Exception e) {
            SdkLogger.logger.e("SEC_SDK-dynamic", e);
            return false;
        }
        save(bizToken, content);
        return true;
    }
}
