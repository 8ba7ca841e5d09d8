// Stand-in for CameraX's SynchronizedCaptureSessionBaseImpl under its R8-renamed name (J0_2; CameraX is not served): a its lock, k the surfaces in use, u its state callback, b the session repository (z0_2).
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.g0_2;
import java.util.List;

public class J0_2 {
    public final Object a = new Object();
    public List<g0_2> k;
    public final StateCallback u;
    public final z0_2 b;

    public J0_2(z0_2 repository, StateCallback callback) {
        this.b = repository;
        this.u = callback;
    }

    /** The session's state callback: t when configuring failed. */
    public interface StateCallback {
        void t();
    }
}
