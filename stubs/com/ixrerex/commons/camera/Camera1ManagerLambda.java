// Stand-in for a lambda of the identity SDK's Camera1Manager (Camera1Manager.a; the tree's Camera1Manager holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.commons.camera;

public final class Camera1ManagerLambda {
    public static Object a(Camera1Manager target) {
        throw new UnsupportedOperationException("Camera1Manager.a");
    }
}
