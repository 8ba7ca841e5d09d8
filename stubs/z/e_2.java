// Stand-in for CameraX's AutoValue_CameraState (R8-renamed z.e_2; CameraX is not served): a the type, b the error (null when none).
package z;

public final class e_2 extends w_2 {
    public final v_2 a;
    public final Object b;

    public e_2(v_2 type, Object error) {
        this.a = type;
        this.b = error;
    }
}
