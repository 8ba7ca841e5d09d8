// Stand-in for CameraX's CaptureRequestOptions (R8-renamed y.f_2; CameraX is not served): a is the config.
package y;

import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.g_2;

import java.util.List;

public final class f_2 {
    public final b0_2 a;

    public f_2(b0_2 config) {
        this.a = config;
    }

    public List<g_2> a() {
        return a.a();
    }

    public Object d(g_2 option) {
        return a.d(option);
    }
}
