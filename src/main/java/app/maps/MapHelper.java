package app.maps;

import java.util.HashMap;

/** Starts a map with one entry, for report parameters built by chained put calls. */
public final class MapHelper {
    private MapHelper() {
    }

    public static HashMap<Object, Object> create(Object key, Object value) {
        HashMap<Object, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
