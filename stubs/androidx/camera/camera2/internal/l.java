// Stand-in for CameraX's Camera2CameraControlImpl (R8-renamed l; CameraX is not served): n is its request-option control, B the repeating capture
// callbacks, e the camera characteristics, i the zoom control (e its implementation); n(listener) and w(listener) take capture result listeners (no results come here),
// A() updates the session config and gives its update id, s(mode) the supported auto-focus mode closest to a wanted one.
package androidx.camera.camera2.internal;

import android.hardware.camera2.CameraCharacteristics;
import android.util.ArrayMap;

import java.util.HashSet;

public final class l {
    public final y.c n = new y.c();
    public final CaptureCallbacks B = new CaptureCallbacks();
    public final ZoomControl i = new ZoomControl();
    public androidx.camera.camera2.internal.compat.i_2 e;
    private long sessionUpdateId;

    /** b the callbacks, c the executor of each. */
    public static final class CaptureCallbacks {
        public final HashSet<Object> b = new HashSet<>();
        public final ArrayMap<Object, Object> c = new ArrayMap<>();
    }

    public static final class ZoomControl {
        public Object e;
    }

    public void n(Object listener) {
    }

    public void w(Object listener) {
    }

    public synchronized long A() {
        return ++sessionUpdateId;
    }

    public int s(int mode) {
        int[] modes = e == null ? null : e.a(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES);
        if (modes == null) {
            return 0;
        }
        boolean auto = false;
        for (int available : modes) {
            if (available == mode) {
                return mode;
            }
            auto |= available == CameraCharacteristics.CONTROL_AF_MODE_AUTO;
        }
        return auto ? CameraCharacteristics.CONTROL_AF_MODE_AUTO : 0;
    }
}
