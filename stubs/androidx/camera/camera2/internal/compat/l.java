// Stand-in for CameraX's CameraDeviceCompat for API 28+ (R8-renamed compat.l; CameraX is not served): wraps the device.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public class l {
    public l(CameraDevice device, Object params) {
    }
}
