// Stand-in for CameraX's DeferrableSurface under its R8-renamed name (impl.g0_2; CameraX is not served): b releases one use of it.
package androidx.camera.core.impl;

public class g0_2 {
    public int a;

    public void b() {
        if (a > 0) {
            a--;
        }
    }
}
