/*
 * Runs on the UI thread for each mode-0 ScanTimerTask tick, advancing the activity's tick counter
 * and swapping the NFC icon so that successive ticks alternate between the prepare and reading
 * images.
 */
package com.drabelio.nfc;

import android.graphics.BitmapFactory;

import com.drabelio.builder.R;

/** Alternates the NFC icon between the prepare and reading images on each tick. */
public final class ImageToggleRunnable implements Runnable {
    public final ScanTimerTask task;

    public ImageToggleRunnable(ScanTimerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // nextTick runs before getTick, so the parity test below sees the counter after this
        // tick's update: odd shows prepare, even shows reading.
        NFCScanActivity.nextTick((NFCScanActivity) this.task.target);
        if (NFCScanActivity.getTick((NFCScanActivity) this.task.target) % 2 == 1) {
            NFCScanActivity.getNfcIcon((NFCScanActivity) this.task.target).setImageBitmap(BitmapFactory.decodeResource(((NFCScanActivity) this.task.target).getResources(), R.drawable.znfc_prepare));
        } else {
            NFCScanActivity.getNfcIcon((NFCScanActivity) this.task.target).setImageBitmap(BitmapFactory.decodeResource(((NFCScanActivity) this.task.target).getResources(), R.drawable.znfc_reading));
        }
    }
}
