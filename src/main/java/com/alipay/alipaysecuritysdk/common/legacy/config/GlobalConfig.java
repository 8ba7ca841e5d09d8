/*
 * Resolves named runtime switches and keeps a per-app table of Configuration objects. Each switch
 * lookup first asks the ConfigService obtained from ServiceManager and, when that service is
 * absent or returns an empty value, falls back to the preset stored under the "switch" namespace
 * of ConfigStore, which the static initializer fills once when the class loads. The typed getters
 * turn the resolved string into an int, a boolean, a JSONObject or one field of a JSON object, and
 * return the caller's default when the key, value or parse is unusable. Configuration objects live
 * in a static HashMap keyed by app id, where an empty id maps to "public".
 */
package com.alipay.alipaysecuritysdk.common.legacy.config;

import android.util.Log;

import app.facecapture.BoundsFormatter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.alipaysecuritysdk.api.legacy.service.ConfigService;
import com.alipay.alipaysecuritysdk.api.legacy.service.ServiceManager;
import com.alipay.alipaysecuritysdk.modules.scp.ConfigStore;
import com.alipay.alipaysecuritysdk.modules.scp.SdkLogger;
import com.alipay.alipaysecuritysdk.modules.scp.TextUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class GlobalConfig {
    /**
     * Shared by every accessor below; it is a plain HashMap, so all reads and writes act on one
     * unsynchronized table.
     */
    private static Map<String, Configuration> configurationMap = null;

    static {
        // Creating the map first means the "public" entry exists before any caller can reach
        // getConfiguration.
        initConfigurationMap();
        // Presets are only fallbacks: a lookup reads one only when the config service is missing
        // or returns an empty string for that key.
        ConfigStore.put("switch", "secStoreDegradeSwitch", "1");
        ConfigStore.put("switch", "secStoreRecallSwitch", "0");
        ConfigStore.put("switch", "secStoreLocalInfoSwitch", "1");

        ConfigStore.put("switch", "TDynamicDetectSwitch", "0");
        // JSON-valued presets are meant for getGlobalSwitch(key, field, default) or
        // getGlobalSwitchJson; for example, field "main" of this one reads as 0.
        ConfigStore.put("switch", "scp_framework_options_switch", "{\"main\":0}");
        ConfigStore.put("switch", "edge_scp_framework_init", "0");
        ConfigStore.put("switch", "edge_scp_framework_multi_worker", "1");
        ConfigStore.put("switch", "edge_scp_framework_timer", "1");
        ConfigStore.put("switch", "mm_fatal_switch", "0");
        ConfigStore.put("switch", "mm_fatal_inline_hook_switch", "0");

        ConfigStore.put("switch", "edge_device_color_update_switch", "0");
        ConfigStore.put("switch", "edge_device_color_code", "");
        ConfigStore.put("switch", "edge_detect_use_dvm", "1");
        ConfigStore.put("switch", "edge_device_color_native", "0");
        ConfigStore.put("switch", "edge_device_color_degrade", "0");

        ConfigStore.put("switch", "sync_config_switch", "1");
        ConfigStore.put("switch", "repack_switch", "1");
        // Read through getGlobalSwitchInt, this preset is handed to TextUtils2.toInt as "3600000"
        // when the service has no value.
        ConfigStore.put("switch", "rpc_config_timeout", "3600000");

        ConfigStore.put("switch", "device_info_collect_config", "{\"m_ft\":[]}");
        ConfigStore.put("switch",  "edge_device_info_cache_threshold", "600000");
        
        ConfigStore.put("switch",  "edge_resource_manager_switch", "{\"main\":1000,\"pull\":{\"edgex\":[\"behavior\",\"strategy\",\"material\",\"event\"]}}");
        ConfigStore.put("switch",  "edge_resource_manager_gray_switch", "");
        ConfigStore.put("switch",  "edge_event_detect_switch", "{}");
        ConfigStore.put("switch",  "edge_event_detect_control_switch", "{}");
        ConfigStore.put("switch",  "edge_event_detect_full_monitor_config", "{\"17\":\"100\", \"18\":\"100\"}");
        ConfigStore.put("switch", "edge_tads_upload_tscenterdata", "1");
        ConfigStore.put("switch", "edge_tads_log_config", "{\"hit\":100, \"nohit\":1}");
        ConfigStore.put("switch", "edge_vlc_multi_key_switch", "1");
        ConfigStore.put("switch", "edge_vlc_op_distinct_call", "1");
        ConfigStore.put("switch", "edge_auto_lua_switch", "1");
        ConfigStore.put("switch", "edge_lua_uplog", "1");
        ConfigStore.put("switch", "edge_lua_collect_atomic_data", "0");
        ConfigStore.put("switch", "edge_lua_native_switch", "1");
        ConfigStore.put("switch", "edge_screen_capture_config", "1");
        ConfigStore.put("switch", "edge_call_forward_switch_on", "1");

        ConfigStore.put("switch", "scp_async_init_switch", "{\"uss\":1,\"bsd\":{\"async\":5000,\"uss\":1}}");
        ConfigStore.put("switch", "edge_buleshield_si_pkg_hash", "1");
        ConfigStore.put("switch", "edge_buleshield_si_pkg_name", "1");
        ConfigStore.put("switch", "edge_buleshield_sign_switch", "0");
        ConfigStore.put("switch", "edge_buleshield_sign_degrade", "0");

        ConfigStore.put("switch", "apdid_do_first_swich", "1");

        ConfigStore.put("switch", "edge_tiny_cloud_interceptor_disable", "0");
        ConfigStore.put("switch", "edge_tiny_cloud_function_disable", "0");
        ConfigStore.put("switch", "edge_djy_dynamic_detecting_controller_switch", "{\"open\":\"1\",\"defaultExpire\":\"60\",\"concurrencyNum\":\"3\"}");

        // String.valueOf stores these as the text "7" and "1", so getGlobalSwitchInt sees them as
        // numbers and getGlobalSwitchBoolean treats only the "1" entry as on.
        ConfigStore.put("switch", "mraas_apsec_main_apdid_switch", String.valueOf(7));
        ConfigStore.put("switch", "mraas_apsec_main_color_switch", String.valueOf(1));
        ConfigStore.put("switch", "mraas_apsec_main_sign_switch", String.valueOf(7));
        ConfigStore.put("switch", "mraas_apsec_main_flow_switch", String.valueOf(7));
    }

    private static String getConfigValue(String key) {
        String result = "";

        // Unlike getGlobalSwitch(String), this asks ServiceManager with an empty app id rather
        // than "public".
        ConfigService refConfig = (ConfigService) ServiceManager.getService("", ServiceManager.TYPE_SERVICE_CONFIG);
        // An empty key skips both sources and returns "", not null.
        if (TextUtils2.isNotEmpty(key)) {
            if (refConfig != null) {
                result = refConfig.getConfig(key);
            }

            // The preset is consulted for a missing service as well as for an empty service
            // answer, so a service cannot override a preset with an empty string.
            if (TextUtils2.isEmpty(result)) {
                // 如果 config 拿不到，则尝试取 preset 的 preference
                result = ConfigStore.get("switch", key);
            }
        }

        return result;
    }

    /**
     * show current configuration
     * @param appId String
     */
    public static void showConfiguration(String appId) {
        // The guard keeps the map non-null before it is read.
        if (null == configurationMap) {
            initConfigurationMap();
        }
        // An empty appId is looked up as the "public" entry, the same key setConfiguration and
        // getConfiguration use.
        if (TextUtils2.isEmpty(appId)) {
            appId = "public";
        }

        Configuration configuration = configurationMap.get(appId);
        if (null == configuration) {
            SdkLogger.logger.error("SEC_SDK-apdid", BoundsFormatter.concatStrings(appId, ", configuration is null"));
            return;
        }

        Objects.toString(configuration.locale);
    }

    /**
     * 设置配置信息
     * @param appId String
     * @param configuration Configuration
     */
    public static void setConfiguration(String appId, Configuration configuration) {
        if (null == configurationMap) {
            initConfigurationMap();
        }

        String key = appId;
        if (TextUtils2.isEmpty(appId)) {
            key = "public";
        }
        // An existing entry for the same key, including the seeded "public" one, is replaced; a
        // null configuration is stored as is and later makes getConfiguration log an error.
        configurationMap.put(key, configuration);
    }

    /**
     * 获取全局系统配置
     * @param key 配置项
     * @return value
     */
    public static String getGlobalSwitch(String key) {
        String ret = "";

        final String appId = "public";
        final long start = System.currentTimeMillis();
        // The service is looked up under "public"; the timing values start and end do not affect
        // the returned string.
        final ConfigService configService = (ConfigService) ServiceManager.getService(appId, ServiceManager.TYPE_SERVICE_CONFIG);

        if (TextUtils2.isNotEmpty(key)) {
            if (null != configService) {
                ret = configService.getConfig(key);
            }
            if (TextUtils2.isEmpty(ret)) {
                // 如果 config 拿不到，则尝试取 preset 的 preference
                ret = ConfigStore.get("switch", key);
            }
        }
        final long end = System.currentTimeMillis();

        return ret;
    }

    /**
     * get global switch with json format and filed
     * @param key switch key
     * @param field json filed
     * @param defaultValue defaultValue
     * @return <T> T
     */
    public static <T> T getGlobalSwitch(String key, String field, T defaultValue) {
        // The result stays defaultValue unless the field is found and the default's runtime type
        // matches one of the branches below, so a null default or any other type always comes back
        // unchanged.
        T t = defaultValue;
        String json = null;
        String global = "";

        ConfigService configService = (ConfigService) ServiceManager.getService("", ServiceManager.TYPE_SERVICE_CONFIG);
        if (TextUtils2.isNotEmpty(key)) {
            if (null != configService) {
                global = configService.getConfig(key);
            }

            if (TextUtils2.isEmpty(global)) {
                global = ConfigStore.get("switch", key);
            }
        }
        if (TextUtils2.isEmpty(global)) {
            global = ConfigStore.get("switch", key);
        }
        json = global;

        try {
            // Any parse or conversion exception is caught below and the default returned; for
            // example, device_info_collect_config with field "m_ft" and a List default yields an
            // empty list.
            JSONObject jsonObject = JSON.parseObject(json);
            if (jsonObject != null && jsonObject.containsKey(field)) {
                // The type of defaultValue, not T, selects the getter, because generics are erased
                // at runtime.
                if (t instanceof Boolean) {
                    t = (T) jsonObject.getBoolean(field);
                } else if (t instanceof Integer) {
                    t = (T) jsonObject.getInteger(field);
                } else if (t instanceof Double) {
                    t = (T) jsonObject.getDouble(field);
                } else if (t instanceof List<?>) {
                    // The field is re-serialized to a string and parsed as an array of strings, so
                    // list elements come back as String whatever their JSON type.
                    t = (T) JSON.parseArray(jsonObject.getString(field), String.class);
                } else if (t instanceof JSONObject) {
                    t = (T) jsonObject.getJSONObject(field);
                }
            }
        } catch (Exception e) {
        }

        return t;
    }

    /**
     * get switch with int type, may has default value
     *
     * @param key        like xxxxx
     * @param defaultVal value may be int
     * @return int value
     */
    public static int getGlobalSwitchInt(String key, int defaultVal) {
        // Returns early so an empty key never reaches the service.
        if (TextUtils2.isEmpty(key)) {
            return defaultVal;
        }

        String strret = "";
        final ConfigService configService = (ConfigService) ServiceManager.getService("",
                ServiceManager.TYPE_SERVICE_CONFIG);

        if (TextUtils2.isNotEmpty(key)) {
            if (null != configService) {
                strret = configService.getConfig(key);
            }
            if (TextUtils2.isEmpty(strret)) {
                strret = ConfigStore.get("switch", key);
            }
        }
        Log.d("CRL", "111111111111 key+" + key + "+ value" + strret);

        // The resolved text and defaultVal are passed together, so the conversion decides when the
        // default is used.
        return TextUtils2.toInt(strret, defaultVal);
    }

    /**
     * get global switch with json TYPE
     * @param key key
     * @param defaultStr default json string, may be error
     * @return JSONObject
     */
    public static JSONObject getGlobalSwitchJson(String key, String defaultStr) {
        // defaultStr is parsed here and in the fallbacks without a try block, so an invalid
        // default string throws from this method.
        if (TextUtils2.isEmpty(key)) {
            return JSON.parseObject(defaultStr);
        }

        String strret = "";
        final ConfigService configService = (ConfigService) ServiceManager.getService("",
                ServiceManager.TYPE_SERVICE_CONFIG);
        if (TextUtils2.isNotEmpty(key)) {
            if (null != configService) {
                strret = configService.getConfig(key);
            }
            if (TextUtils2.isEmpty(strret)) {
                strret = ConfigStore.get("switch", key);
            }
        }
        // An empty resolved value uses the default before any parse of strret is attempted.
        if (TextUtils2.isEmpty(strret)) {
            return JSON.parseObject(defaultStr);
        }
        // Only a failed parse of the configured value is caught; it then falls back to defaultStr.
        try {
            return JSON.parseObject(strret);
        } catch (Exception e) {
            return JSON.parseObject(defaultStr);
        }
    }

    /**
     * Get Global Switch, returns defaultValue unless the switch is "1" or "true"
     * @param key like xxxx
     * @return boolean
     */
    public static boolean getGlobalSwitchBoolean(String key, boolean defaultValue) {
        boolean ret = defaultValue;

        if (!TextUtils2.isEmpty(key)) {
            String str = getConfigValue(key);
            // Only the exact strings "1" and "true" change the result, so a switch set to "0" or
            // "false" leaves defaultValue, and a default of true can never be turned off here.
            if ("1".equals(str) || "true".equals(str)) {
                ret = true;
            }
        }
        return ret;
    }

    /**
     * get configuration
     * @param appId String
     * @return Configuration
     */
    public static Configuration getConfiguration(String appId) {
        if (null == configurationMap) {
            initConfigurationMap();
        }
        String key = appId;
        if (TextUtils2.isEmpty(appId)) {
            key = "public";
        }

        Configuration configuration = configurationMap.get(key);
        // The missing entry is logged but null is still returned, so callers must check the
        // result.
        if (null == configuration) {
            SdkLogger.logger.error("SEC_SDK-apdid", BoundsFormatter.concatStrings(key, ", configuration is null"));
        }
        return configuration;
    }

    /**
     * 初始化配置信息
     */
    private static void initConfigurationMap() {
        if (null == configurationMap) {
            // The anonymous HashMap subclass seeds "public" with a China locale and 0 in its
            // instance initializer; the null check above keeps a second call from replacing
            // entries added by setConfiguration.
            configurationMap = new HashMap<String, Configuration>() {
                {
                    put("public", Configuration.getConfiguration(Locale.China, 0));
                }
            };
        }
    }
}
