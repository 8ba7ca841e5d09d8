/*
 * Process-wide singleton that runs ColorCodeUpdater.initialize at most once, unless the global
 * switch edge_scp_framework_init is "1", in which case init does nothing.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

public class FrameworkInitializer {
    public boolean initialized = false;
    public static FrameworkInitializer instance = null;

    public static FrameworkInitializer getInstance() {
        if (instance == null) {
            synchronized (FrameworkInitializer.class) {
                if (instance == null) {
                    instance = new FrameworkInitializer();
                }
            }
        }
        return instance;
    }

    /**
     * Always returns 0, whether initialization ran, was already done, or was skipped by the
     * switch. The switch is checked on each call, so once it no longer reads "1" a later call can
     * still initialize.
     */
    public int init() {
        int ret = 0;
        String config = GlobalConfig.getGlobalSwitch("edge_scp_framework_init");
        if (config != null && config.equals("1")) {
            return ret;
        }

        // Under the instance lock, ColorCodeUpdater.initialize runs at most once per instance.
        synchronized (this) {
            if (!initialized) {
                ColorCodeUpdater.initialize();
                initialized = true;
            }
        }
        return ret;
    }
}
