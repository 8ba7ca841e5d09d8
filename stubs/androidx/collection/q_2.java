// Stand-in for an R8-renamed androidx.collection constant holder (q_2; no artifact holds this name): a is the empty value.
package androidx.collection;

public final class q_2 {
    public static final Object[] a = new Object[0];
}
