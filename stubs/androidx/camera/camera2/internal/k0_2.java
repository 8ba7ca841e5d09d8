// Stand-in for CameraX's CaptureSession under its R8-renamed name (k0_2; CameraX is not served): a the lock, d the opener, j the state, e() finishes the session.
package androidx.camera.camera2.internal;

public class k0_2 {
    public enum State { UNINITIALIZED, INITIALIZED, GET_SURFACE, OPENING, OPENED, CLOSED, RELEASING, RELEASED }

    public static class Opener {
        public void p() {
        }
    }

    public final Object a = new Object();
    public final Opener d = new Opener();
    public State j = State.UNINITIALIZED;

    public void e() {
        j = State.RELEASED;
    }
}
