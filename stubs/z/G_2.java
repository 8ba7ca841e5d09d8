// Stand-in for CameraX's FocusMeteringAction and its Builder (R8-renamed z.G_2; CameraX is not served):
// G_2(point, modes) is the builder (a = auto-cancel duration in ms), G_2(builder) the built action.
package z;

public final class G_2 {
    public final m0_2 point;
    public final int modes;
    public long a = 5000L;

    public G_2(m0_2 point, int modes) {
        this.point = point;
        this.modes = modes;
    }

    public G_2(G_2 builder) {
        this.point = builder.point;
        this.modes = builder.modes;
        this.a = builder.a;
    }
}
