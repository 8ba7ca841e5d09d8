/*
 * Parses the JSON held in the global switch scp_framework_options_switch into one shared Options
 * object: a main on/off flag, a tracking sample rate, and per-key maps of integer sync settings.
 * The Options instance doubles as the lock. Its loaded flag is set only after a parse completes,
 * so a failed or missing config leaves later calls free to retry.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.common.legacy.config.GlobalConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 加载端侧配置
 *
 */
public class ScpOptionsLoader {

    public volatile static ScpOptionsLoader instance;
    public Options options = new Options();

    /**
     * 防止被外部重复多次执行加载端侧配置操作
     */
    public void loadOptions() {
        final ScpOptionsLoader.Options opt = options;
        synchronized (opt) {
            String customConfig = GlobalConfig.getGlobalSwitch("scp_framework_options_switch");
            if (TextUtils2.isEmpty(customConfig)) {
                SdkLogger.logger.e("SEC_SDK-scp", "failed, not found: options config");
                return;
            }

            // Checked after reading the switch, so a missing config logs an error even when
            // options were loaded before.
            if (opt.loaded.get()) {
                return;
            }

            try {
                JSONObject jobj = JSON.parseObject(customConfig);
                if (jobj == null) {
                    SdkLogger.logger.e("SEC_SDK-scp", "failed, parse options config error");
                    return;
                }

                // Missing keys read as zero, so an absent "main" disables the flag. Example:
                // {"main":1,"track_rate":0.5,"sync":{"a":{"x":2}}} yields mainEnabled true,
                // trackRate 0.5 and syncConfig {a={x=2}}.
                opt.mainEnabled = jobj.getIntValue("main") != 0;
                opt.trackRate = jobj.getDoubleValue("track_rate");
                JSONObject jConf = jobj.getJSONObject("sync");
                // Without a sync object, syncConfig stays null.
                if (jConf != null) {
                    opt.syncConfig = new HashMap<String, Map<String, Integer>>();
                    for (String key : jConf.keySet()) {
                        JSONObject jConfObj = jConf.getJSONObject(key);
                        // Entries under sync that give no JSON object are dropped rather than
                        // stored as empty maps.
                        if (jConfObj == null) {
                            continue;
                        }
                        HashMap<String, Integer> pathJobj = new HashMap<String, Integer>();
                        for (String key1 : jConfObj.keySet()) {
                            pathJobj.put(key1, jConfObj.getIntValue(key1));
                        }
                        opt.syncConfig.put(key, pathJobj);
                    }
                }

                opt.loaded.set(true);
                JSON.toJSONString(opt.syncConfig);
            } catch (Exception e) {
                SdkLogger.logger.e("SEC_SDK-scp", "failed, parse options config exception: ", e);
            }
        }
    }

        /**
         * 端侧配置
         */
    public class Options {
        /**
         * 总开关
         */
        public boolean mainEnabled = false;
        /**
         * 埋点的采集比例
         */
        public double trackRate = 0;
        /**
         * 同步接口的配置
         */
        public Map<String, Map<String, Integer>> syncConfig;
        public AtomicBoolean loaded = new AtomicBoolean(false);
    }
}
