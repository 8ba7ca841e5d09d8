// Stand-in for a compose draggable state under a renamed package (drag.DragState; no artifact holds it): its orientation and the offset it is made with.
package drag;

import androidx.compose.foundation.gestures.Orientation;

public final class DragState {
    public final Orientation orientation;
    public float offset;

    public DragState(Orientation orientation, float offset) {
        this.orientation = orientation;
        this.offset = offset;
    }
}
