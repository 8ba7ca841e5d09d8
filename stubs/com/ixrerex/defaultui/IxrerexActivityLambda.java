// Stand-in for lambdas of the identity SDK's IxrerexActivity (IxrerexActivity.i, and the navigation lambdas q and m; the tree's IxrerexActivity holds no such lambdas and no navigation, and nothing here builds those kinds): each refuses the call.
package com.ixrerex.defaultui;

public final class IxrerexActivityLambda {
    public static Object i(IxrerexActivity target) {
        throw new UnsupportedOperationException("IxrerexActivity.i");
    }

    public static Object q(androidx.navigation.b_2 target) {
        throw new UnsupportedOperationException("IxrerexActivity.q");
    }

    public static Object m(androidx.navigation.b_2 target) {
        throw new UnsupportedOperationException("IxrerexActivity.m");
    }
}
