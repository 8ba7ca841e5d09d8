// Stand-in for CameraX's Preview.Builder (R8-renamed P.f_2; CameraX is not served): b is the options being built.
package P;

import androidx.camera.core.impl.v0_2;

public final class f_2 {
    public final v0_2 b = v0_2.t();
}
