// Stand-in for CameraX's LensFacingCameraFilter (R8-renamed s0_2; CameraX is not served): keeps the cameras of one lens facing.
package androidx.camera.core.impl;

public final class s0_2 {
    public final int lensFacing;

    public s0_2(int lensFacing) {
        this.lensFacing = lensFacing;
    }
}
