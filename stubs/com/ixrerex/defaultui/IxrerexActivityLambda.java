// Stand-in for a lambda of the identity SDK's IxrerexActivity (IxrerexActivity.i; the tree's IxrerexActivity holds no such lambda, and nothing here builds that kind): i refuses the call.
package com.ixrerex.defaultui;

public final class IxrerexActivityLambda {
    public static Object i(IxrerexActivity target) {
        throw new UnsupportedOperationException("IxrerexActivity.i");
    }
}
