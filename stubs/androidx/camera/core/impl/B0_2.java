// Stand-in for CameraX's Quirk interface under its R8-renamed name (B0_2; CameraX is not served).
package androidx.camera.core.impl;

public interface B0_2 {
}
