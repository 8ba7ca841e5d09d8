// Stand-in for an R8-renamed lifecycle helper (androidx.lifecycle.T_2; no artifact holds this name, and nothing here builds the kind that reaches it): c refuses the call.
package androidx.lifecycle;

public final class T_2 {
    public static Object c(f0_2 owner) {
        throw new UnsupportedOperationException("T_2.c");
    }
}
