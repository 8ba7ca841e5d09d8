// Stand-in for an R8-merged CameraX resolver lambda (androidx.camera.camera2.internal.g_2; CameraX is not served): kind 1 is a camera control's deferred update, resolved with the control.
package androidx.camera.camera2.internal;

import java.util.concurrent.Callable;

public final class g_2 implements Callable<Object> {
    public final Object a;

    public g_2(Object control, int kind) {
        this.a = control;
    }

    @Override
    public Object call() {
        return a;
    }
}
