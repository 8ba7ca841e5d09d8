// Stand-in for compose ui's PointerInputChange under its R8-renamed name (pointer.n_2; compose ui is not served): made with a pointer's current and previous state.
package androidx.compose.ui.input.pointer;

import java.util.List;

public class n_2 {
    public n_2(long id, long uptimeMillis, long position, boolean pressed, float pressure, long previousUptimeMillis,
            long previousPosition, boolean previousPressed, int type, List<?> historical, long scrollDelta,
            long originalEventPosition) {
    }
}
