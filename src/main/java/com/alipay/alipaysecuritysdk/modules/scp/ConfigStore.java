package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.HashMap;
import java.util.Map;

/**
 * Local key/value store of preset and fetched settings, grouped by section.
 */
public class ConfigStore {
    private static final Map<String, Map<String, String>> sections = new HashMap<>();

    public static synchronized void put(String section, String key, String value) {
        Map<String, String> m = sections.get(section);
        if (m == null) {
            m = new HashMap<>();
            sections.put(section, m);
        }
        m.put(key, value);
    }

    /** "" when the section or key is absent. */
    public static synchronized String get(String section, String key) {
        Map<String, String> m = sections.get(section);
        String v = m == null ? null : m.get(key);
        return v == null ? "" : v;
    }
}
