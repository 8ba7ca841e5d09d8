// Stand-in for a lambda of the identity SDK's CameraXManager (CameraXManager.d; the tree's CameraXManager holds no such lambda, and nothing here builds that kind): d refuses the call.
package com.ixrerex.camerax;

public final class CameraXManagerLambda {
    public static Object d(CameraXManager target) {
        throw new UnsupportedOperationException("CameraXManager.d");
    }
}
