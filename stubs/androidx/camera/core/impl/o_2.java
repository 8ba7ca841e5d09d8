// Stand-in for CameraX's CameraCaptureCallback (R8-renamed o_2; CameraX is not served).
package androidx.camera.core.impl;

public abstract class o_2 {
}
