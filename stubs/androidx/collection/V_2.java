// Stand-in for an R8-renamed androidx.collection factory (V_2.b; no artifact holds this name): b gives a new empty map, a is an empty long array.
package androidx.collection;

public final class V_2 {
    public static final long[] a = new long[0];

    public static F_2 b() {
        return new F_2();
    }
}
