// Stand-in for CameraX's Preview (R8-renamed z.q0_2; CameraX is not served): the preview use case with its surface provider.
package z;

import androidx.camera.core.impl.A0_2;

public class q0_2 {
    /** the default surface-provider executor marker the manager sets into s */
    public static final Object A = new Object();

    public final A0_2 config;
    public Object s;
    public volatile Object surfaceProvider;

    public q0_2(A0_2 config) {
        this.config = config;
    }

    /** setSurfaceProvider */
    public void G(Object surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }
}
