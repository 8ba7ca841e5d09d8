/*
 * Forwards a view click to one of three button handlers on IDFoundFragment, chosen by the type
 * fixed at construction.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

public final class IDFoundClickListener implements View.OnClickListener {
    
    public final IDFoundFragment fragment;
    
    public final int type;
    
    public IDFoundClickListener(IDFoundFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        // Types 0 and 1 pick the primary and secondary handlers.
        switch(this.type) {
            case 0: {
                IDFoundFragment.onPrimaryButtonClick(this.fragment, v);
                return;
            }
            case 1: {
                IDFoundFragment.onSecondaryButtonClick(this.fragment, v);
                return;
            }
            // Every type other than 0 and 1, such as 2 or -1, reaches the tertiary handler.
            default: {
                IDFoundFragment.onTertiaryButtonClick(this.fragment, v);
                return;
            }
        }
    }
}
