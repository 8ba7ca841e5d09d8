// Stand-in for CameraX's CameraCaptureSessionCompat base implementation under a renamed name (camera.VideoFrame; CameraX is not served): the session with the handler parameters.
package camera;

import android.hardware.camera2.CameraCaptureSession;
import androidx.camera.camera2.internal.compat.g_2;

public class VideoFrame {
    public final CameraCaptureSession a;
    public final g_2 b;

    public VideoFrame(CameraCaptureSession session, g_2 params) {
        this.a = session;
        this.b = params;
    }
}
