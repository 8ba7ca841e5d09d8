// Stand-in for CameraX's Preview (R8-renamed z.q0_2; CameraX is not served): the preview use case (no preview is drawn).
package z;

import androidx.camera.core.impl.A0_2;

public class q0_2 {
    /** the default surface-provider executor marker the manager sets into s */
    public static final Object A = new Object();

    public Object s;

    public q0_2(A0_2 config) {
    }

    /** setSurfaceProvider: no preview frames are drawn here */
    public void G(Object surfaceProvider) {
    }
}
