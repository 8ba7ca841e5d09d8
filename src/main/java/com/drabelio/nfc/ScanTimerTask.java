/*
 * Timer task shared by two kinds of owner. In mode 0 the target is an NFCScanActivity, and each
 * run posts an ImageToggleRunnable to its UI thread. Otherwise the target is a TimeoutController:
 * its task reference is cleared, then a TimeoutRunnable is posted to its handler.
 */
package com.drabelio.nfc;

import java.util.TimerTask;

import timeout.TimeoutController;
import timeout.TimeoutRunnable;

/** Mode 0 toggles the scan icon; any other mode fires a timeout on a {@link TimeoutController}. */
public final class ScanTimerTask extends TimerTask {
    /**
     * Its type must match mode, or the cast in run throws ClassCastException.
     */
    public final Object target;
    public final int mode;

    public ScanTimerTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                ((NFCScanActivity) this.target).runOnUiThread(new ImageToggleRunnable(this));
                return;
            default:
                TimeoutController controller = (TimeoutController) this.target;
                // Cleared before posting, so the controller no longer refers to this task once it
                // has fired.
                controller.timeoutTask = null;
                controller.handler.post(new TimeoutRunnable(this, controller));
                return;
        }
    }
}
