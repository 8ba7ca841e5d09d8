// Stand-in for an R8-merged class (com.google.android.material.appbar.l; CameraX is not served): here the ImageAnalysis.Builder (l(variant), b = its options), the ResolutionInfo holder (l(rotation, crop, size), b = z.h_2), a list holder (l(kind, flag), b set by its owner) and the willingness mic error reporter (l(controller, kind), b = the controller).
package com.google.android.material.appbar;

import android.graphics.Rect;
import android.util.Size;

import androidx.camera.core.impl.v0_2;

public final class l {
    public Object b;
    public int kind;

    public l(int variant) {
        this.b = v0_2.t();
    }

    public l(int kind, boolean flag) {
        this.kind = kind;
    }

    public l(Object owner, int kind) {
        this.b = owner;
        this.kind = kind;
    }

    public l(int rotationDegrees, Rect cropRect, Size resolution) {
        this.b = new z.h_2(resolution, cropRect, rotationDegrees);
    }
}
