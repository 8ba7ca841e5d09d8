// Stand-in for an R8-renamed identity-SDK class (ixrerex.core.R0_2; no file of the tree holds it or its default provider and JSON lambda, and nothing here builds their kinds): each refuses the call.
package ixrerex.core;

public final class R0_2 {
    public static Object a() {
        throw new UnsupportedOperationException("R0_2.a");
    }

    public static Object a(String name, org.json.JSONObject json) {
        throw new UnsupportedOperationException("R0_2.a");
    }
}
