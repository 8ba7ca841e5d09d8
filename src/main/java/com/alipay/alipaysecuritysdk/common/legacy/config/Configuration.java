package com.alipay.alipaysecuritysdk.common.legacy.config;

/**
 * Per-app configuration: region and environment.
 */
public class Configuration {
    public Locale locale;
    public int envMode;

    public static Configuration getConfiguration(Locale locale, int envMode) {
        Configuration c = new Configuration();
        c.locale = locale;
        c.envMode = envMode;
        return c;
    }
}
