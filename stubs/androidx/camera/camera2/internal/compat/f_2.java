// Stand-in for CameraX's CameraCaptureSessionCompat for API 28+ (R8-renamed compat.f_2; CameraX is not served): wraps the session.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import camera.VideoFrame;

public class f_2 extends VideoFrame {
    public f_2(CameraCaptureSession session, g_2 params) {
        super(session, params);
    }
}
