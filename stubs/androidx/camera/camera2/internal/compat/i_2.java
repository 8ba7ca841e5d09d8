// Stand-in for CameraX's CameraCharacteristicsCompat (R8-renamed i_2; CameraX is not served): c() gives the stream configuration map.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCharacteristics;

public class i_2 {
    public final CameraCharacteristics characteristics;
    private StreamConfigurationMapCompat map;

    public i_2(CameraCharacteristics characteristics) {
        this.characteristics = characteristics;
    }

    /** get */
    public <T> T a(CameraCharacteristics.Key<T> key) {
        return characteristics.get(key);
    }

    public synchronized StreamConfigurationMapCompat c() {
        if (map == null) {
            map = new StreamConfigurationMapCompat(characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP));
        }
        return map;
    }
}
