package timeout;

import com.drabelio.nfc.ScanTimerTask;

/** Runs the controller's timeout listener. */
public final class TimeoutRunnable implements Runnable {
    public final TimeoutController controller;

    public TimeoutRunnable(ScanTimerTask task, TimeoutController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.listener.run();
    }
}
