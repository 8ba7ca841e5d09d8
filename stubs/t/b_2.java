// Stand-in for CameraX's Camera2ImplConfig.createCaptureRequestOption (R8-renamed t.b_2; CameraX is not served).
package t;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.g_2;

public final class b_2 {
    /** the session capture callback option */
    public static final g_2 f = new g_2("camera2.cameraCaptureSession.captureCallback", android.hardware.camera2.CameraCaptureSession.CaptureCallback.class, null);

    private b_2() {
    }

    public static g_2 C(CaptureRequest.Key<?> key) {
        return new g_2("camera2.captureRequest.option." + key.getName(), Object.class, key);
    }
}
