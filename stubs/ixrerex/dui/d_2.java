// Stand-in for an R8-renamed identity-SDK UI class (ixrerex.dui.d_2; no file of the tree holds it or its two-string lambda, and nothing here builds that kind): a refuses the call.
package ixrerex.dui;

public final class d_2 {
    public static Object a(d_2 target, String first, String second) {
        throw new UnsupportedOperationException("d_2.a");
    }
}
