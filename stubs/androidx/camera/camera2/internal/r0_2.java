// Stand-in for CameraX's FocusMeteringControl capture result listener under an R8-renamed name (r0_2; CameraX is not served): made with the control, whether AF is in auto mode, and the session update id it waits for.
package androidx.camera.camera2.internal;

public class r0_2 {
    public r0_2(s0_2 control, boolean afAutoMode, long sessionUpdateId) {
    }
}
