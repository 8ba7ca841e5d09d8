// Stand-in for CameraX's Camera2CameraImpl internal state (R8-renamed x_2; CameraX is not served).
package androidx.camera.camera2.internal;

public enum x_2 {
    INITIALIZED,
    PENDING_OPEN,
    OPENING,
    OPENING_WITH_ERROR,
    REOPENING,
    REOPENING_QUIRK
}
