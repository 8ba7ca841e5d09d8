/*
 * Forwards a view click to one of three button handlers on EidasHelpFragment, chosen by the type
 * fixed at construction.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

public final class EidasHelpClickListener implements View.OnClickListener {
    
    public final EidasHelpFragment fragment;
    
    public final int type;
    
    public EidasHelpClickListener(EidasHelpFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        switch(this.type) {
            case 0: {
                EidasHelpFragment.onPrimaryButtonClick(this.fragment, v);
                return;
            }
            case 1: {
                EidasHelpFragment.onSecondaryButtonClick(this.fragment, v);
                return;
            }
            // Every type other than 0 and 1, such as 2 or -1, lands on the tertiary handler, so no
            // value goes unhandled.
            default: {
                EidasHelpFragment.onTertiaryButtonClick(this.fragment, v);
                return;
            }
        }
    }
}
