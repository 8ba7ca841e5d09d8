// Stand-in for a renamed merged class (video.VideoFrame; no artifact holds it): emoji2's EditText watcher (a its text view) and compose's pointer input event (items its pointers).
package video;

import android.widget.EditText;
import java.util.List;

public class VideoFrame {
    public final EditText a;
    public List<?> items;

    public VideoFrame(EditText editText) {
        this.a = editText;
    }
}
