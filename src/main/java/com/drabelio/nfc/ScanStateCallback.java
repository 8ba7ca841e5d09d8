/*
 * Receives scan state changes, cancels the activity's icon-toggling timer task if one exists, and
 * hands the state and params to a UiStateRunnable on the UI thread.
 */
package com.drabelio.nfc;

import com.drabelio.builder.callback.ScanStateListener;

import java.util.HashMap;

public final class ScanStateCallback implements ScanStateListener {
    public final NFCScanActivity activity;

    public ScanStateCallback(NFCScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(int state, HashMap params) {
        NFCScanActivity activity = this.activity;
        // The null check covers a state that arrives when no timer task is set.
        if (NFCScanActivity.getTimerTask(activity) != null) {
            NFCScanActivity.getTimerTask(activity).cancel();
        }
        activity.runOnUiThread(new UiStateRunnable(this, state, params));
    }
}
