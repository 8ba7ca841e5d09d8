// Stand-in for CameraX's Camera2ImplConfig.Builder (R8-renamed t.a_2; CameraX is not served): b is the options being built.
package t;

import androidx.camera.core.impl.v0_2;

public final class a_2 {
    public final v0_2 b = v0_2.t();

    public a_2(int variant) {
    }

    /** build (the ImageCapture builder variant) */
    public z.Y_2 a() {
        return new z.Y_2(b);
    }
}
