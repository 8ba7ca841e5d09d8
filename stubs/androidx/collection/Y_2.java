// Stand-in for an R8-renamed androidx.collection factory (Y_2.a; no artifact holds this name): a gives a new empty set.
package androidx.collection;

public final class Y_2 {
    public static java.util.Set<Object> a() {
        return new java.util.HashSet<>();
    }
}
