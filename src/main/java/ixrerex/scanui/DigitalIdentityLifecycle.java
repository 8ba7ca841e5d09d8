/*
 * Animation lifecycle that always cancels the animation in progress, plays only while the host is
 * in its analysing state, and brings back the host's scan UI when it ends.
 */
package ixrerex.scanui;

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;

public final class DigitalIdentityLifecycle implements AnimationLifecycle {
    public final IDScanStateHandler host;

    public DigitalIdentityLifecycle(final IDScanStateHandler host) {
        this.host = host;
    }

    @Override
    public boolean getCancelCurrent() {
        return true;
    }

    @Override
    public void onIntermediate(final int n) {
        AnimationLifecycle.DefaultImpls.onIntermediate(this, n);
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
        // Returns true only for an AnalyzingDetailState; a null lastDetailState gives false.
        return this.host.lastDetailState instanceof AnalyzingDetailState;
    }

    @Override
    public long getStartDelay() {
        return AnimationLifecycle.DefaultImpls.getStartDelay(this);
    }

    @Override
    public void onEnd() {
        AnimationLifecycle.DefaultImpls.onEnd(this);
        // Called after the default end handling, so the scan elements show again once the
        // animation is done.
        this.host.showScanUiElements();
    }
}
