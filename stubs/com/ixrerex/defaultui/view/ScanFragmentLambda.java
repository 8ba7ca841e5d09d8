// Stand-in for a lambda of the identity SDK's ScanFragment (ScanFragment.j; the tree's ScanFragment holds no such lambda, and nothing here builds that kind): j refuses the call.
package com.ixrerex.defaultui.view;

public final class ScanFragmentLambda {
    public static Object j(ScanFragment target) {
        throw new UnsupportedOperationException("ScanFragment.j");
    }
}
