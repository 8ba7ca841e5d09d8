// Stand-in for CameraX's CameraCaptureSessionCompat base implementation under a renamed name (camera.VideoFrame; CameraX is not served): made with the session and the handler parameters.
package camera;

import android.hardware.camera2.CameraCaptureSession;
import androidx.camera.camera2.internal.compat.g_2;

public class VideoFrame {
    public VideoFrame(CameraCaptureSession session, g_2 params) {
    }
}
