package timeout;

import android.os.Handler;
import android.os.Looper;

import com.drabelio.nfc.ScanTimerTask;

import java.util.Timer;

/** Fires its listener on the main thread when the scheduled timeout task runs out. */
public class TimeoutController {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public ScanTimerTask timeoutTask;
    public final Runnable listener;

    public TimeoutController(Runnable listener) {
        this.listener = listener;
    }

    public void start(Timer timer, long delayMs) {
        timeoutTask = new ScanTimerTask(this, 1);
        timer.schedule(timeoutTask, delayMs);
    }
}
