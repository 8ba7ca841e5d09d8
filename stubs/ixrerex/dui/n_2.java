// Stand-in for an R8-renamed identity-SDK UI class (ixrerex.dui.n_2; no file of the tree holds it or its int lambda, and nothing here builds that kind): a refuses the call.
package ixrerex.dui;

public final class n_2 {
    public static Object a(n_2 target, int value) {
        throw new UnsupportedOperationException("n_2.a");
    }
}
