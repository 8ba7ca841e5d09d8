package com.alipay.mobile.security.bio.sensor;

import java.util.HashMap;
import java.util.Map;

/** Sensor values collected during a face run, by sensor name; destroy stops collecting. */
public class SensorCollectors {
    private final Map<String, Object> cache = new HashMap<>();
    public boolean destroyed;

    public Map<String, Object> getCacheMap() {
        return cache;
    }

    public void destroy() {
        destroyed = true;
    }
}
