// Stand-in for CameraX's Camera2CameraControl (R8-renamed y.c; CameraX is not served): f holds the pending request
// options under lock e; a session update makes them the options of the repeating request, which a() reports.
package y;

import androidx.camera.core.impl.b0_2;
import androidx.camera.core.impl.z0_2;

public final class c {
    public final Object e = new Object();
    public t.a_2 f = new t.a_2(0);
    private b0_2 applied = new b0_2();

    /** getCaptureRequestOptions */
    public f_2 a() {
        synchronized (e) {
            return new f_2(applied);
        }
    }

    /** updateSession: the pending options replace the applied ones */
    public Object updateSession() {
        synchronized (e) {
            applied = z0_2.i(f.b);
        }
        return null;
    }
}
