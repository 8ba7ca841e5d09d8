// Stand-in for CameraX's Camera2CameraInfoImpl (R8-renamed B_2; CameraX is not served): c reads the characteristics.
package androidx.camera.camera2.internal;

public final class B_2 {
    public final y.d_2 c;

    public B_2(y.d_2 characteristics) {
        this.c = characteristics;
    }
}
