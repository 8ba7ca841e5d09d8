// Stand-in for CameraX's CameraDeviceCompat below API 28 (R8-renamed compat.k_2; CameraX is not served): the device with its handler parameters.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraDevice;

public class k_2 {
    public final CameraDevice a;
    public final m_2 b;

    public k_2(CameraDevice device, m_2 params) {
        a = device;
        b = params;
    }
}
