// Stand-in for CameraX's Camera2CameraImpl reopen state under an R8-renamed name (z_2; CameraX is not served): f the camera, c() whether it may still reopen.
package androidx.camera.camera2.internal;

public class z_2 {
    public final A_2 f;
    public int reopenAttempts;

    public z_2(A_2 camera) {
        f = camera;
    }

    public boolean c() {
        return reopenAttempts < 3;
    }
}
