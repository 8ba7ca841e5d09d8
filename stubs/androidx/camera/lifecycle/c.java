// Stand-in for CameraX's LifecycleCamera (R8-renamed androidx.camera.lifecycle.c; CameraX is not served): a camera bound to a lifecycle with its use cases.
package androidx.camera.lifecycle;

import java.util.ArrayList;
import java.util.List;

import z.m_2;

public final class c {
    public final m_2 camera;
    public final List<Object> useCases = new ArrayList<>();

    public c(m_2 camera) {
        this.camera = camera;
    }

    /** isBound */
    public boolean q(Object useCase) {
        synchronized (useCases) {
            return useCases.contains(useCase);
        }
    }
}
