/*
 * Animation lifecycle whose cancel flag is fixed at construction and whose play decision reads the
 * host's current detail state. When the animation ends, it brings back the host's scan UI; every
 * other hook uses the interface defaults.
 */
package ixrerex.scanui;

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;

public final class ConditionalLifecycle implements AnimationLifecycle {
    public final boolean cancelCurrent;
    public final IDScanStateHandler host;
    public final boolean playWhenPresent;

    public ConditionalLifecycle(final boolean cancelCurrent, final IDScanStateHandler host, final boolean playWhenPresent) {
        this.cancelCurrent = cancelCurrent;
        this.host = host;
        this.playWhenPresent = playWhenPresent;
    }

    @Override
    public boolean getCancelCurrent() {
        return this.cancelCurrent;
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
        // Plays when the host's lastDetailState is a TiltDetailState or when playWhenPresent is
        // true; a null state is not a TiltDetailState, so with the flag false nothing plays.
        return this.host.lastDetailState instanceof TiltDetailState || this.playWhenPresent;
    }

    @Override
    public long getStartDelay() {
        return AnimationLifecycle.DefaultImpls.getStartDelay(this);
    }

    @Override
    public void onEnd() {
        AnimationLifecycle.DefaultImpls.onEnd(this);
        // Runs after the default end handling, so the scan UI elements reappear once the animation
        // is finished.
        this.host.showScanUiElements();
    }
}
