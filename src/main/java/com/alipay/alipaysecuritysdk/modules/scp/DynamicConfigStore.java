package com.alipay.alipaysecuritysdk.modules.scp;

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
}
