// Stand-in for compose ui-text's typeface resolver under its R8-renamed name (e1.e_2; no artifact holds it): a its result cache (b the lock, c_2 the entries), c_2 its loader holder (b the loader).
package e1;

public final class e_2 {
    public final Cache a;
    public final Loader c_2;

    public e_2(Cache cache, Loader loader) {
        this.a = cache;
        this.c_2 = loader;
    }

    public static final class Cache {
        public final Object b;
        public final Object c_2;

        public Cache(Object lock, Object entries) {
            this.b = lock;
            this.c_2 = entries;
        }
    }

    public static final class Loader {
        public final Object b;

        public Loader(Object loader) {
            this.b = loader;
        }
    }
}
