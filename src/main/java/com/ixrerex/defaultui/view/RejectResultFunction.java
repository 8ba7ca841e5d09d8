/*
 * Adapts RejectFragment handlers to the one-argument CompletionCallback: type 0 handles a back
 * press and any other type handles a RejectEvent, and the handler's result is returned.
 */
package com.ixrerex.defaultui.view;

import androidx.activity.OnBackPressedCallback;

import callbacks.CompletionCallback;

import ixrerex.scanui.RejectEvent;

public final class RejectResultFunction implements CompletionCallback {
    
    public final RejectFragment fragment;
    
    public final int type;
    
    public RejectResultFunction(RejectFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final Object invoke(Object obj) {
        // The argument's class must match the type; otherwise the cast throws ClassCastException.
        if(this.type != 0) {
            return RejectFragment.onRejectEvent(this.fragment, ((RejectEvent)obj));
        }
        return RejectFragment.handleBackPress(this.fragment, ((OnBackPressedCallback)obj));
    }
}
