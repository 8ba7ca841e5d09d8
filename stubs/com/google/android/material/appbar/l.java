// Stand-in for an R8-merged class (com.google.android.material.appbar.l; CameraX is not served): here the ImageAnalysis.Builder (l(variant), b = its options) and the ResolutionInfo holder (l(rotation, crop, size), b = z.h_2).
package com.google.android.material.appbar;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.v0_2;

public final class l {
    public final Object b;

    public l(int variant) {
        this.b = v0_2.t();
    }

    public l(int rotationDegrees, Rect cropRect, Size resolution) {
        this.b = new z.h_2(resolution, cropRect, rotationDegrees);
    }
}
