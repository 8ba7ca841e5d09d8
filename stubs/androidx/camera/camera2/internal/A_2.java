// Stand-in for CameraX's Camera2CameraImpl (R8-renamed A_2; CameraX is not served): H the active-resuming flag, e the state, J and K open the camera.
package androidx.camera.camera2.internal;

public class A_2 {
    public boolean H;
    public x_2 e = x_2.INITIALIZED;

    /** Tries to open the camera at once; there is no device here, so only the state moves on. */
    public void J(boolean fromScheduledReopen) {
        e = x_2.OPENING;
    }

    /** Opens the camera; there is no device here, so only the state moves on. */
    public void K(boolean fromScheduledReopen) {
        e = x_2.OPENING;
    }
}
