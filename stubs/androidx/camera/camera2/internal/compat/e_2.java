// Stand-in for CameraX's capture-session state callback wrapper (R8-renamed compat.e_2; CameraX is not served): a the wrapped callback.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public class e_2 {
    public final CameraCaptureSession.StateCallback a;

    public e_2(CameraCaptureSession.StateCallback callback) {
        a = callback;
    }
}
