// Stand-in for an R8-merged CameraX FocusMeteringControl runnable (n0_2; CameraX is not served): for the request still current (id k), kind 3 ends
// the wait with an unfocused result, kind 0 cancels the focus and metering regions.
package androidx.camera.camera2.internal;

public class n0_2 implements Runnable {
    private final s0_2 control;
    private final long id;
    private final int kind;

    public n0_2(s0_2 control, long id, int kind) {
        this.control = control;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (control.k != id) {
            return;
        }
        if (kind == 3) {
            if (control.r != null) {
                control.r.a(Boolean.FALSE);
                control.r = null;
            }
        } else {
            control.o = s0_2.u;
            control.p = s0_2.u;
            control.q = s0_2.u;
        }
    }
}
