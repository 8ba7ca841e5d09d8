/*
 * Forwards a view click to one of three button handlers on MethodSelectionFragment, chosen by the
 * type fixed at construction.
 */
package com.ixrerex.defaultui.view;

import android.view.View;

public final class MethodSelectionClickListener implements View.OnClickListener {
    
    public final MethodSelectionFragment fragment;
    
    /**
     * Final, so one listener instance always triggers the same handler for its whole life.
     */
    public final int type;
    
    public MethodSelectionClickListener(MethodSelectionFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(android.view.View v) {
        switch(this.type) {
            case 0: {
                MethodSelectionFragment.onPrimaryButtonClick(this.fragment, v);
                return;
            }
            case 1: {
                MethodSelectionFragment.onSecondaryButtonClick(this.fragment, v);
                return;
            }
            // Every type other than 0 and 1, such as 2 or -1, reaches the tertiary handler.
            default: {
                MethodSelectionFragment.onTertiaryButtonClick(this.fragment, v);
                return;
            }
        }
    }
}
