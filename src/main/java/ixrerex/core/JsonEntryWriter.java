package ixrerex.core;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonEntryWriter {
    // Lists with several values become an array, a single value is put as is, an empty list as "".
    public static final void putEntry(JSONObject json, ListSensorDataItem item) throws JSONException {
        Object value;
        // Arrays keep list order.
        if (item.list.size() > 1) {
            value = new JSONArray(item.list);
        } else {
            value = kotlin.collections.CollectionsKt.singleOrNull(item.list);
            // JSONObject.put with null removes the key, so "" keeps the key present.
            if (value == null) {
                value = "";
            }
        }
        json.put(item.label, value);
    }
}
