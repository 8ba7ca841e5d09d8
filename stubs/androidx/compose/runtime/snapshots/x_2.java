// Stand-in for compose runtime's SnapshotStateObserver under its R8-renamed name (x_2; no artifact holds this name): g its lock, i the scope being observed (b the current scope, c its recorded values, d its token, f the registry, b(...) records a read).
package androidx.compose.runtime.snapshots;

import androidx.collection.J_2;

public abstract class x_2 {
    public final Object g = new Object();
    public Scope i;

    public abstract static class Scope {
        public Object b;
        public J_2 c;
        public int d;
        public Registry f;

        public abstract void b(Object value, int token, Object scope, J_2 values);
    }

    public interface Registry {
        void m(Object scope, J_2 values);
    }
}
