/*
 * Forwards a view click to the trust check help fragment's primary or secondary button handler,
 * chosen by the type fixed at construction.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

public final class TrustCheckHelpClickListener implements View.OnClickListener {
    
    public final TrustCheckHelpFragment fragment;
    
    public final int type;
    
    public TrustCheckHelpClickListener(TrustCheckHelpFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        // Only type 0 reaches the primary handler; any other value goes to the secondary one.
        if(this.type != 0) {
            TrustCheckHelpFragment.onSecondaryButtonClick(this.fragment, v);
            return;
        }
        TrustCheckHelpFragment.onPrimaryButtonClick(this.fragment, v);
    }
}
