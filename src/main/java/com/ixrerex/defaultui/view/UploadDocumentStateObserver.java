package com.ixrerex.defaultui.view;

import androidx.lifecycle.Observer;

import com.ixrerex.sdk.enums.IxrerexScanStep;

public final class UploadDocumentStateObserver implements Observer {
    
    public final UploadDocumentFragment fragment;
    
    public final int type;
    
    public UploadDocumentStateObserver(UploadDocumentFragment fragment, int type) {
        super();
        this.type = type;
        this.fragment = fragment;
    }
    
    @Override
    public final void onChanged(Object obj) {
        // Nonzero types expect a result object and type 0 expects a IxrerexScanStep. Any other value
        // class throws ClassCastException.
        if(this.type != 0) {
            UploadDocumentFragment.onResultChanged(this.fragment, ((androidx.activity.result.ActivityResult)obj));
            return;
        }
        UploadDocumentFragment.onScanStepChanged(this.fragment, ((IxrerexScanStep)obj));
    }
}
