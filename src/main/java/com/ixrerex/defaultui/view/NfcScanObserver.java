/*
 * Observes scan data for the NFC scan fragment: type 0 expects a Pair of update data and any other
 * type a IxrerexScanStep, each passed to its matching handler.
 */
package com.ixrerex.defaultui.view;

import androidx.lifecycle.Observer;

import com.ixrerex.sdk.enums.IxrerexScanStep;

import kotlin.Pair;

public final class NfcScanObserver implements Observer {
    
    public final NfcScanFragment fragment;
    
    public final int type;
    
    public NfcScanObserver(NfcScanFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object obj) {
        // A value of the other class throws ClassCastException, so each instance must observe only
        // the stream that matches its type.
        if(this.type != 0) {
            NfcScanFragment.onScanStepChanged(this.fragment, ((IxrerexScanStep)obj));
            return;
        }
        NfcScanFragment.onScanUpdate(this.fragment, ((Pair)obj));
    }
}
