// Stand-in for an R8-renamed kotlinx.serialization internal (P_2; no artifact holds this name, and nothing here builds the kind that reaches it): d refuses the call.
package kotlinx.serialization.internal;

public final class P_2 {
    public static Object d(Object descriptor, Object[] elements) {
        throw new UnsupportedOperationException("P_2.d");
    }
}
