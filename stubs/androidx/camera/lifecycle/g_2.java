// Stand-in for CameraX's LifecycleCameraRepository (R8-renamed androidx.camera.lifecycle.g_2; CameraX is not served): the lifecycle cameras in use.
package androidx.camera.lifecycle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class g_2 {
    final List<c> cameras = new ArrayList<>();

    /** getLifecycleCameras */
    public synchronized Collection<c> d() {
        return new ArrayList<>(cameras);
    }
}
