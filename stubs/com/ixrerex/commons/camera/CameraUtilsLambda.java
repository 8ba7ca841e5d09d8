// Stand-in for the matrix lambda of the identity SDK's CameraUtils (CameraUtilsKt.a; the tree's CameraUtils.kt holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.commons.camera;

import android.graphics.Matrix;

public final class CameraUtilsLambda {
    public static Object a(Frame.Metadata metadata, Matrix matrix) {
        throw new UnsupportedOperationException("CameraUtilsKt.a");
    }
}
