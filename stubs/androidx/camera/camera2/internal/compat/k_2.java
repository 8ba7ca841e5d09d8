// Stand-in for CameraX's CameraDeviceCompat below API 28 (R8-renamed compat.k_2; CameraX is not served): made with the device and its handler parameters.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public class k_2 {
    public k_2(CameraDevice device, m_2 params) {
    }
}
