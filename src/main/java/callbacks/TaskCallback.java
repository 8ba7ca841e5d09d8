package callbacks;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;
import com.mitafen.hot.hotApplication;
import java.io.File;

/** Told by a background task how it ended; kind 11: the hot patch's library copy, shown to the user. */
public final class TaskCallback {
    public final Object owner;
    public final int kind;

    public TaskCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onResult(File file, Exception error) {
        if (kind == 11 && owner instanceof hotApplication) {
            hotApplication app = (hotApplication) owner;
            String text = error == null ? "so copied: " + file : "so copy failed: " + error.getMessage();
            Log.i("hotApplication", text);
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(app, text, Toast.LENGTH_LONG).show());
        }
    }
}
