// Stand-in for compose ui's InternalPointerEvent under a renamed name (holders.PointerEventResult; compose ui is not served): the pointer changes by id and the event they came from.
package holders;

import androidx.collection.w_2;
import video.VideoFrame;

public class PointerEventResult {
    public final w_2 changes;
    public final VideoFrame event;

    public PointerEventResult(w_2 changes, VideoFrame event) {
        this.changes = changes;
        this.event = event;
    }
}
