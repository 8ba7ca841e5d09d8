/*
 * Adapts UploadDocumentFragment handlers to the one-argument CompletionCallback: type 0 receives a
 * selected document as a String, any other type handles a back press, and the handler's result is
 * returned.
 */
package com.ixrerex.defaultui.view;

import androidx.activity.OnBackPressedCallback;

import callbacks.CompletionCallback;

public final class UploadDocumentResultFunction implements CompletionCallback {
    
    public final UploadDocumentFragment fragment;
    
    public final int type;
    
    public UploadDocumentResultFunction(UploadDocumentFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final Object invoke(Object obj) {
        // The argument's class must match the type, or the cast throws ClassCastException; a null
        // argument passes the cast unchanged.
        if(this.type != 0) {
            return UploadDocumentFragment.handleBackPress(this.fragment, ((OnBackPressedCallback)obj));
        }
        return UploadDocumentFragment.onDocumentSelected(this.fragment, ((String)obj));
    }
}
