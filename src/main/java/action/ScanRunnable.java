package action;

import android.app.Activity;

import com.drabelio.nfc.NFCScanActivity;

/** Delayed end action of the scan screen: mode 5 finishes it with the code. */
public final class ScanRunnable implements Runnable {
    public final int code;
    public final int mode;
    public final Activity activity;

    public ScanRunnable(int code, int mode, Activity activity) {
        this.code = code;
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (mode == 5) {
            NFCScanActivity.finishActivityWithCode((NFCScanActivity) activity, code);
        } else {
            activity.finish();
        }
    }
}
