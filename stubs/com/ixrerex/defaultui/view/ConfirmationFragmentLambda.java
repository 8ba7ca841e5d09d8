// Stand-in for a lambda of the identity SDK's ConfirmationFragment (ConfirmationFragment.g; the tree's ConfirmationFragment holds no such lambda, and nothing here builds that kind): g refuses the call.
package com.ixrerex.defaultui.view;

import ixrerex.scanui.f0_2;

public final class ConfirmationFragmentLambda {
    public static Object g(ConfirmationFragment fragment, f0_2 value) {
        throw new UnsupportedOperationException("ConfirmationFragment.g");
    }
}
