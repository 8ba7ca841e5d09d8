package timeout;

import android.os.Handler;
import android.os.Looper;

import com.drabelio.nfc.ScanTimerTask;

/** Fires its listener on the main thread when the scheduled timeout task runs out. */
public class TimeoutController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScanTimerTask timeoutTask;
    public final Runnable listener;

    public TimeoutController(Runnable listener) {
        this.listener = listener;
    }
}
