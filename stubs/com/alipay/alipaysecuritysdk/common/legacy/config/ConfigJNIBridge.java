// Stand-in for the security SDK's native config bridge (libAPSE, not available): a fetched config (a JSON object) becomes the global switches.
package com.alipay.alipaysecuritysdk.common.legacy.config;

import com.alipay.alipaysecuritysdk.modules.scp.ConfigStore;

import org.json.JSONObject;

import java.util.Iterator;

public class ConfigJNIBridge {
    /** 0 when the config was applied, -1 when it is not a JSON object. */
    public static int refreshConfigData(String config) {
        try {
            JSONObject json = new JSONObject(config);
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                ConfigStore.put("switch", key, json.getString(key));
            }
            return 0;
        } catch (Exception e) {
            return -1;
        }
    }
}
