// Stand-in for CameraX's MeteringPoint (R8-renamed z.m0_2; CameraX is not served): normalised x/y, size, surface aspect.
package z;

public final class m0_2 {
    public float a;
    public float b;
    public float c;
    public Object d;
}
