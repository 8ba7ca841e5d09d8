// Stand-in for CameraX's Camera2CameraInfo characteristics access (R8-renamed y.d_2; CameraX is not served).
package y;

import android.hardware.camera2.CameraCharacteristics;

public final class d_2 {
    public final CameraCharacteristics characteristics;

    public d_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** getCameraCharacteristic */
    public <T> T a(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }
}
