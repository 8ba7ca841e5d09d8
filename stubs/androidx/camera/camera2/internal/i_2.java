// Stand-in for a CameraX session capture callback (R8-renamed androidx.camera.camera2.internal.i_2; CameraX is not served).
package androidx.camera.camera2.internal;

public interface i_2 {
}
