// Stand-in for CameraX's Camera2CapturePipeline screen-flash task under an R8-renamed name (S_2; CameraX is not served): d the screen flash.
package androidx.camera.camera2.internal;

public class S_2 {
    /** The screen flash: applyUi shows the flash UI until the deadline (ms) and tells the listener. */
    public interface ScreenFlash {
        void applyUi(long expirationTimeMillis, Q_2 listener);
    }

    public final ScreenFlash d;

    public S_2(ScreenFlash screenFlash) {
        d = screenFlash;
    }
}
