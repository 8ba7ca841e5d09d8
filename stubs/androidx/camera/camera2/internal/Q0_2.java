// Stand-in for CameraX's ZoomControl.ZoomImpl under its R8-renamed name (Q0_2; CameraX is not served): c min and g max zoom, i the crop region, a a capture result, j request options, f a reset.
package androidx.camera.camera2.internal;

import android.graphics.Rect;
import android.hardware.camera2.TotalCaptureResult;
import options.RequestOptionsBuilder;

public interface Q0_2 {
    void a(TotalCaptureResult result);

    float c();

    void f();

    float g();

    Rect i();

    void j(RequestOptionsBuilder builder);
}
