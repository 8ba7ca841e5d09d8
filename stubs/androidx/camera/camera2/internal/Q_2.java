// Stand-in for CameraX's ScreenFlashListener under an R8-renamed name (Q_2; CameraX is not served): told when the flash UI is applied.
package androidx.camera.camera2.internal;

public interface Q_2 {
    void onCompleted();
}
