/*
 * Observes four scan streams for ScanFragment, and the type fixed at construction decides which
 * stream an instance serves: 0 carries scan steps, 1 carries Pair updates, and 2 and higher carry
 * Boolean processing or overlay visibility flags.
 */
package com.ixrerex.defaultui.view;

import androidx.lifecycle.Observer;

import com.ixrerex.sdk.enums.IxrerexScanStep;

import kotlin.Pair;

public final class ScanStateObserver implements Observer {
    
    public final ScanFragment fragment;
    
    public final int type;
    
    public ScanStateObserver(ScanFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object obj) {
        switch(this.type) {
            case 0: {
                ScanFragment.onScanStepChanged(this.fragment, ((IxrerexScanStep)obj));
                return;
            }
            case 1: {
                ScanFragment.onScanUpdate(this.fragment, ((Pair)obj));
                return;
            }
            case 2: {
                // Unboxing means a null value on this stream or the overlay stream throws
                // NullPointerException before the handler runs.
                boolean value = (Boolean)obj;
                ScanFragment.onProcessingChanged(this.fragment, value);
                return;
            }
            // Every type above 2, and any negative type, is treated as the overlay visibility
            // stream.
            default: {
                boolean value = (Boolean)obj;
                ScanFragment.onOverlayVisibilityChanged(this.fragment, value);
                return;
            }
        }
    }
}
