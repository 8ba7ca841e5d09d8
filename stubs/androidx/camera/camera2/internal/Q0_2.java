// Stand-in for CameraX's ZoomImpl under an R8-renamed name (Q0_2; CameraX is not served): i() gives the crop region of the sensor.
package androidx.camera.camera2.internal;

import android.graphics.Rect;

public class Q0_2 {
    private final Rect cropRegion;

    public Q0_2(Rect cropRegion) {
        this.cropRegion = cropRegion;
    }

    public Rect i() {
        return cropRegion;
    }
}
