// Stand-in for a lambda of the identity SDK's LivenessSettingsModel (LivenessResolutionModel.Companion.a, a resolution model from a Double; the tree's LivenessSettingsModel holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.core.models;

public final class LivenessSettingsModelLambda {
    public static Object a(double value) {
        throw new UnsupportedOperationException("LivenessResolutionModel.Companion.a");
    }
}
