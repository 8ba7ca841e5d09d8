// Stand-in for the ShareTrace SDK's install data (vendor SDK, not served): the fields of the trace server's answer, which toString shows.
package cn.net.shoot.sharetracesdk;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONObject;

public class AppData {
    private final Map<String, String> fields = new LinkedHashMap<>();

    AppData(JSONObject answer) {
        for (Iterator<String> keys = answer.keys(); keys.hasNext(); ) {
            String key = keys.next();
            fields.put(key, answer.optString(key));
        }
    }

    @Override
    public String toString() {
        return "AppData" + fields;
    }
}
