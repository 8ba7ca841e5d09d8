// Stand-in for work-runtime's SystemForegroundDispatcher under a renamed class (workforeground.SystemForegroundDispatcher): the served class keeps its lock, work specs and constraints tracker private.
package workforeground;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class SystemForegroundDispatcher {
    public static class Tracker {
        public Set tracked;

        public void b(Set specs) {
            tracked = specs;
        }
    }

    public final Object c = new Object();
    public final Map f = new HashMap();
    public final Set g = new HashSet();
    public final Tracker h = new Tracker();
}
