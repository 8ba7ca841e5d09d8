// Stand-in for CameraX's CaptureRequestOptions.Builder (R8-renamed y.g_2; CameraX is not served).
package y;

import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.v0_2;
import androidx.camera.core.impl.z0_2;

public final class g_2 {
    private final v0_2 bundle = v0_2.t();

    /** setCaptureRequestOption */
    public <T> g_2 e(CaptureRequest.Key<T> key, T value) {
        bundle.w(t.b_2.C(key), value);
        return this;
    }

    /** build */
    public f_2 a() {
        return new f_2(z0_2.i(bundle));
    }
}
