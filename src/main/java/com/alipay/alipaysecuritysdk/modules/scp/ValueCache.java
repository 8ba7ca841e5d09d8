/*
 * Keeps a process-wide map from key to a CacheEntry holding three strings: token, digest and
 * extra. Each put method sets only its own field and creates the entry on first use. Getters
 * return an empty string when the key is absent or the field is empty, so callers cannot tell a
 * missing key from an empty value. Every method locks the ValueCache class monitor.
 */
package com.alipay.alipaysecuritysdk.modules.scp;

import java.util.HashMap;
import java.util.Map;

public class ValueCache {
    /**
     * A plain HashMap: its consistency depends on the class-level lock that every method below
     * holds.
     */
    public static final Map<String, CacheEntry> entries = new HashMap<>();

    /**
     * The inner block re-locks the class monitor that the static synchronized method already
     * holds, so it adds no further exclusion.
     */
    public static synchronized String getToken(String key) {
        String result;
        synchronized (ValueCache.class) {
            result = "";
            Map<String, CacheEntry> map = entries;
            if (map.containsKey(key)) {
                String token = map.get(key).token;
                if (TextUtils2.isNotEmpty(token)) {
                    result = token;
                }
            }
        }
        return result;
    }

    public static synchronized String getDigest(String key) {
        String result;
        synchronized (ValueCache.class) {
            result = "";
            Map<String, CacheEntry> map = entries;
            if (map.containsKey(key)) {
                String digest = map.get(key).digest;
                if (TextUtils2.isNotEmpty(digest)) {
                    result = digest;
                }
            }
        }
        return result;
    }

    public static synchronized String getExtra(String key) {
        String result;
        synchronized (ValueCache.class) {
            result = "";
            Map<String, CacheEntry> map = entries;
            if (map.containsKey(key)) {
                String extra = map.get(key).extra;
                if (TextUtils2.isNotEmpty(extra)) {
                    result = extra;
                }
            }
        }
        return result;
    }

    /**
     * Only reads the map and changes no entry, whichever branch runs.
     */
    public static synchronized void touch(String key) {
        if (entries.get(key) == null) {
            return;
        }
    }

    /**
     * Example: putDigest("k","d") then putToken("k","t") leaves one entry holding both digest d
     * and token t; the re-put stores the same object.
     */
    public static synchronized void putToken(String key, String token) {
        Map<String, CacheEntry> map = entries;
        CacheEntry entry;
        if (map.containsKey(key)) {
            entry = map.get(key);
        } else {
            entry = new CacheEntry();
        }
        entry.token = token;
        map.put(key, entry);
    }

    public static synchronized void putDigest(String key, String digest) {
        Map<String, CacheEntry> map = entries;
        CacheEntry entry;
        if (map.containsKey(key)) {
            entry = map.get(key);
        } else {
            entry = new CacheEntry();
        }
        entry.digest = digest;
        map.put(key, entry);
    }

    public static synchronized void putExtra(String key, String extra) {
        Map<String, CacheEntry> map = entries;
        CacheEntry entry;
        if (map.containsKey(key)) {
            entry = map.get(key);
        } else {
            entry = new CacheEntry();
        }
        entry.extra = extra;
        map.put(key, entry);
    }
}
