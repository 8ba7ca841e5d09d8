// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.I_2; no file of the tree holds it or its default provider, and nothing here builds that kind): a refuses the call.
package ixrerex.core;

public final class I_2 {
    public static Object a() {
        throw new UnsupportedOperationException("I_2.a");
    }
}
