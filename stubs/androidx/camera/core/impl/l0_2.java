// Stand-in for CameraX's ImageCaptureConfig options (R8-renamed l0_2; CameraX is not served): b the capture mode, c the flash mode.
package androidx.camera.core.impl;

public final class l0_2 {
    public static final g_2 b = new g_2("camerax.core.imageCapture.captureMode", Integer.class, null);
    public static final g_2 c = new g_2("camerax.core.imageCapture.flashMode", Integer.class, null);

    private l0_2() {
    }
}
