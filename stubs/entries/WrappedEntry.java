// Stand-in for a renamed library map-entry holder (entries.WrappedEntry; no artifact holds it): entry is the wrapped map entry.
package entries;

import java.util.Map;

public class WrappedEntry {
    public Map.Entry<?, ?> entry;
}
