/*
 * Animation lifecycle that, when its animation starts, sets the host's subtitle and prompt to
 * match the side of the credential the user should present. Only onStart does work of its own; the
 * other hooks use the interface defaults.
 */
package ixrerex.scanui;

import android.content.Context;
import android.widget.TextView;

import com.ixrerex.defaultui.R;
import com.ixrerex.defaultui.view.scan.animationhandler.base.AnimationLifecycle;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;

public final class CredentialPromptLifecycle2 implements AnimationLifecycle {
    public final IxrerexCredentialPart part;
    public final IDScanStateHandler host;

    public CredentialPromptLifecycle2(IxrerexCredentialPart part, IDScanStateHandler host) {
        this.part = part;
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
        // This is a reference comparison, so a null part falls through to the photo-side branch
        // instead of throwing.
        if (this.part == IxrerexCredentialPart.BACK) {
            final TextView subtitleView = this.host.subtitleView;
            if (subtitleView != null) {
                // For the back side the subtitle is cleared, leaving the back-side prompt as the
                // only guidance.
                subtitleView.setText("");
            }
            this.host.showPrompt(R.string.ixrerex_id_scan_guide_back_side);
        } else {
            // The IDScanStateHandler is held as a ScanStateHandler here, and subtitleView and
            // context are read through that type.
            final ScanStateHandler host = this.host;
            final TextView subtitleView2 = host.subtitleView;
            if (subtitleView2 != null) {
                final Context context = host.context;
                String string;
                // Without a context the subtitle becomes empty instead of showing the initial
                // guide text, and a null from getString also gives an empty string.
                if (context == null) {
                    string = "";
                } else {
                    final String string2 = context.getString(R.string.ixrerex_id_scan_guide_initial);
                    if ((string = string2) == null) {
                        string = "";
                    }
                }
                subtitleView2.setText((CharSequence) string);
            }
            // The photo-side prompt is shown whether or not a subtitle view exists.
            this.host.showPrompt(R.string.ixrerex_id_scan_guide_photo_side);
        }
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
