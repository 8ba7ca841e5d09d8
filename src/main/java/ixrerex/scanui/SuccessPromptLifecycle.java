/*
 * Animation lifecycle that shows the capture-success prompt during its prepare phase; every other
 * hook uses the interface defaults.
 */
package ixrerex.scanui;

import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;

public final class SuccessPromptLifecycle implements AnimationLifecycle {
    public final IDScanStateHandler host;

    public SuccessPromptLifecycle(IDScanStateHandler host) {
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
        // Runs after the default prepare handling, so the prompt is set while the animation is
        // being prepared, not when it starts or ends.
        this.host.showPrompt(R.string.ixrerex_id_scan_prompt_capture_success);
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
