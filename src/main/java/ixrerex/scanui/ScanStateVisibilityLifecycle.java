/*
 * Animation lifecycle that plays only while the host's last scan state is a TiltCard; every other
 * hook uses the interface defaults.
 */
package ixrerex.scanui;

import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;

public final class ScanStateVisibilityLifecycle implements AnimationLifecycle {
    public final IDScanStateHandler host;

    public ScanStateVisibilityLifecycle(IDScanStateHandler host) {
        this.host = host;
    }

    @Override
    public boolean getCancelCurrent() {
        return AnimationLifecycle.DefaultImpls.getCancelCurrent(this);
    }

    @Override
    public void onIntermediate(int i) {
        AnimationLifecycle.DefaultImpls.onIntermediate(this, i);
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
        // Reads lastScanState rather than lastDetailState; a null state gives false, so nothing
        // plays before a scan state has been set.
        return this.host.lastScanState instanceof TiltCard;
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
