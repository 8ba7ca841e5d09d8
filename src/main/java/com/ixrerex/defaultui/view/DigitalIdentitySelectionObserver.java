/*
 * Observes live data for the digital identity selection fragment and hands each new value to
 * either its scan step handler or its activity result handler, depending on the type fixed at
 * construction.
 */
package com.ixrerex.defaultui.view;

import androidx.lifecycle.Observer;

import com.ixrerex.sdk.enums.IxrerexScanStep;

public final class DigitalIdentitySelectionObserver implements Observer {
    
    public final DigitalIdentitySelectionFragment fragment;
    
    /**
     * Final, so an instance sends every observed value to the same handler for its whole life.
     */
    public final int type;
    
    public DigitalIdentitySelectionObserver(DigitalIdentitySelectionFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object obj) {
        // Nonzero types expect a result object and type 0 expects a IxrerexScanStep. A mismatch
        // throws ClassCastException.
        if(this.type != 0) {
            DigitalIdentitySelectionFragment.onResultChanged(this.fragment, ((androidx.activity.result.ActivityResult)obj));
            return;
        }
        DigitalIdentitySelectionFragment.onScanStepChanged(this.fragment, ((IxrerexScanStep)obj));
    }
}
