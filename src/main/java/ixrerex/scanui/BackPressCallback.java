/*
 * An enabled back-press callback that lets an IxrerexActivity decide whether a press goes on to
 * the dispatcher's other handlers.
 */
package ixrerex.scanui;

import androidx.activity.OnBackPressedCallback;

import com.ixrerex.defaultui.IxrerexActivity;

public final class BackPressCallback extends OnBackPressedCallback {

    public final IxrerexActivity activity;

    public BackPressCallback(final IxrerexActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // When handleBackPressSdkState returns false, the press stops here.
        if (this.activity.handleBackPressSdkState()) {
            // Disabling first stops the re-dispatch from calling this callback again in a loop;
            // finally re-enables it even if a later handler throws.
            this.setEnabled(false);
            try {
                this.activity.getOnBackPressedDispatcher().onBackPressed();
            } finally {
                this.setEnabled(true);
            }
        }
    }
}
