// Stand-in for compose ui-text's typeface resolver under its R8-renamed name (e1.e_2; no artifact holds it): a its result cache (b the lock, c_2 the entries), c_2 its loader holder (b the loader).
package e1;

public final class e_2 {
    public Cache a;
    public Loader c_2;

    public static final class Cache {
        public Object b;
        public Object c_2;
    }

    public static final class Loader {
        public Object b;
    }
}
