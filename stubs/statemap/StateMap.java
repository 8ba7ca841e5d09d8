// Stand-in for a saved-state map under a renamed package (statemap; no artifact holds it): the restored values it is made with.
package statemap;

import java.util.Map;

public final class StateMap {
    public final Map<String, Object> values;

    public StateMap(Map<String, Object> values) {
        this.values = values;
    }
}
