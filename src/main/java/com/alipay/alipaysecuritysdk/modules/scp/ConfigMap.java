/*
 * Serializable wrapper around a mutable string-to-string map; getValue returns null for absent
 * keys.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ConfigMap implements Serializable{
    public Map<String, String> values;
    public ConfigMap() {
        values = new HashMap<String, String>();
    }
    public String getValue(String key) {
        return values.get(key);
    }
}
