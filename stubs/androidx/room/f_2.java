// Stand-in for Room's InvalidationTracker under its R8-renamed name (f_2; Room is not in this build): database c, pending-refresh flag d, observers h, f the invalidation statement.
package androidx.room;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class f_2 {
    public static class Statement {
        public void l() {
        }
    }

    public k_2 c;
    public final AtomicBoolean d = new AtomicBoolean();
    public final Statement f = new Statement();
    /** The observers; iterating gives their map entries. */
    public static class ObserverMap extends LinkedHashMap implements Iterable {
        @Override
        public java.util.Iterator iterator() {
            return new observers.ObserverIterator(entrySet().iterator());
        }
    }

    public final ObserverMap h = new ObserverMap();

    public boolean a() {
        return c != null && c.c != null;
    }
}
