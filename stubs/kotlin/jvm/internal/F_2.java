// Stand-in for an R8-renamed Kotlin runtime helper (kotlin.jvm.internal.F_2; no artifact holds it, and nothing here builds the kind that reaches it): e refuses the call.
package kotlin.jvm.internal;

public final class F_2 {
    public static Object e(Object[] array) {
        throw new UnsupportedOperationException("F_2.e");
    }
}
