// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.S0_2; no file of the tree holds it or its two default providers, and nothing here builds their kinds): each refuses the call.
package ixrerex.core;

public final class S0_2 {
    public static Object a() {
        throw new UnsupportedOperationException("S0_2.a");
    }

    public static Object b() {
        throw new UnsupportedOperationException("S0_2.b");
    }
}
