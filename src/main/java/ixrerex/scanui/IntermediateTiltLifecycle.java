/*
 * Animation lifecycle that changes the host's guidance partway through its animation. At
 * intermediate step 1 it clears the subtitle and shows the tilt prompt for the photo side, and
 * every other hook uses the interface defaults.
 */
package ixrerex.scanui;

import android.widget.TextView;

import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;

public final class IntermediateTiltLifecycle implements AnimationLifecycle {
    public final IDScanStateHandler host;

    public IntermediateTiltLifecycle(IDScanStateHandler host) {
        this.host = host;
    }

    @Override
    public boolean getCancelCurrent() {
        return AnimationLifecycle.DefaultImpls.getCancelCurrent(this);
    }

    @Override
    public void onIntermediate(int i) {
        AnimationLifecycle.DefaultImpls.onIntermediate(this, i);
        // Only step 1 does anything extra; onIntermediate(0) or onIntermediate(2), for example,
        // runs only the default handling.
        if (i == 1) {
            final TextView subtitleView = this.host.subtitleView;
            if (subtitleView != null) {
                subtitleView.setText("");
            }
            // The tilt prompt is shown even when there is no subtitle view.
            this.host.showPrompt(R.string.ixrerex_id_scan_guide_photo_side_tilt);
        }
    }

    @Override
    public void onStart() {
        AnimationLifecycle.DefaultImpls.onStart(this);
    }

    @Override
    public void onPrepare() {
        AnimationLifecycle.DefaultImpls.onPrepare(this);
    }

    @Override
    public boolean shouldPlay() {
        return AnimationLifecycle.DefaultImpls.shouldPlay(this);
    }

    @Override
    public long getStartDelay() {
        return AnimationLifecycle.DefaultImpls.getStartDelay(this);
    }

    @Override
    public void onEnd() {
        AnimationLifecycle.DefaultImpls.onEnd(this);
    }
}
