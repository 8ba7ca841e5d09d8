// Stand-in for an R8-renamed CameraX surface-list state (core.impl.a_2; CameraX is not served): b the callback told of the surfaces or the failure.
package androidx.camera.core.impl;

import java.util.List;

public class a_2 {
    public interface Callback {
        void a(List<?> surfaces);

        void onError(Throwable throwable);
    }

    public final Callback b;

    public a_2(Callback callback) {
        b = callback;
    }
}
