// Stand-in for CameraX's Camera2CameraControlImpl (R8-renamed l; CameraX is not served): n is its request-option control.
package androidx.camera.camera2.internal;

public final class l {
    public final y.c n = new y.c();
}
