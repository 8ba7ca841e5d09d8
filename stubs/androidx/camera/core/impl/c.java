// Stand-in for CameraX's CameraInfoInternal marker (R8-renamed c; CameraX is not served).
package androidx.camera.core.impl;

public interface c {
}
