package com.alipay.alipaysecuritysdk.common.legacy.config;

import java.util.Map;

/**
 * Per-app configuration: region, environment, app key and the SDK gateway
 * (the setting scp.gateway.url).
 */
public class Configuration {
    public Locale locale;
    public int envMode;
    public String appKey;
    public Map<String, String> extras;
    public boolean debug;
    public String version;
    public String gateway = System.getProperty("scp.gateway.url");

    public static Configuration getConfiguration(Locale locale, int envMode) {
        Configuration c = new Configuration();
        c.locale = locale;
        c.envMode = envMode;
        return c;
    }

    public static Configuration createConfiguration(String appKey, int envMode) {
        return createConfiguration(appKey, envMode, null, false, null);
    }

    public static Configuration createConfiguration(String appKey, int envMode, Map<String, String> extras,
                                                    boolean debug, String version) {
        Configuration c = getConfiguration(Locale.China, envMode);
        c.appKey = appKey;
        c.extras = extras;
        c.debug = debug;
        c.version = version;
        return c;
    }
}
