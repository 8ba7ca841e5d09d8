/*
 * Forwards a view click to the digital identity fragment's primary or secondary button handler,
 * chosen by the type fixed at construction.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

public final class DigitalIdentityClickListener implements View.OnClickListener {
    
    public final DigitalIdentityFragment fragment;
    
    public final int type;
    
    public DigitalIdentityClickListener(DigitalIdentityFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        // Only type 0 reaches the primary handler; any other value goes to the secondary one.
        if(this.type != 0) {
            DigitalIdentityFragment.onSecondaryButtonClick(this.fragment, v);
            return;
        }
        DigitalIdentityFragment.onPrimaryButtonClick(this.fragment, v);
    }
}
