// Stand-in for CameraX's StreamConfigurationMapCompat (CameraX is not served): b is its implementation.
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.params.StreamConfigurationMap;

import config.StreamConfigurationMapImpl;

public class StreamConfigurationMapCompat {
    public final Object b;

    public StreamConfigurationMapCompat(StreamConfigurationMap map) {
        this.b = new StreamConfigurationMapImpl(map);
    }
}
