// Stand-in for CameraX's OptionsBundle (R8-renamed b0_2; CameraX is not served): options in id order with their values.
package androidx.camera.core.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class b0_2 {
    protected final TreeMap<String, g_2> options = new TreeMap<>();
    protected final TreeMap<String, Object> values = new TreeMap<>();

    /** listOptions */
    public List<g_2> a() {
        return new ArrayList<>(options.values());
    }

    /** retrieveOption; IllegalArgumentException when absent */
    public Object d(g_2 option) {
        if (!values.containsKey(option.id)) throw new IllegalArgumentException("No value for " + option.id);
        return values.get(option.id);
    }

    /** retrieveOption with a default */
    public Object h(g_2 option, Object valueIfMissing) {
        return values.containsKey(option.id) ? values.get(option.id) : valueIfMissing;
    }
}
