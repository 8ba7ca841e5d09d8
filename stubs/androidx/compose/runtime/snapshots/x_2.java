// Stand-in for compose runtime's SnapshotStateObserver under its R8-renamed name (x_2; no artifact holds this name): g its lock, c whether changes are being sent, f the observed scopes (a content, c size), a() whether more changes are pending, i the scope being observed (b the current scope, c its recorded values, d its token, f the registry, b(...) records a read).
package androidx.compose.runtime.snapshots;

import androidx.collection.J_2;

public abstract class x_2 {
    public final Object g = new Object();
    public Scope i;
    public boolean c;
    public Vector f;

    public abstract boolean a();

    public static final class Vector {
        public Object[] a = new Object[0];
        public int c;
    }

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
