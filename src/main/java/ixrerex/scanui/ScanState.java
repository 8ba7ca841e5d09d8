package ixrerex.scanui;

import android.os.Bundle;

import com.ixrerex.defaultui.view.scan.scanstates.ScanState$Companion;

public abstract class ScanState {
    public static final ScanState$Companion companion = new ScanState$Companion(null);

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        // The simple class name identifies the state inside the bundle, so renaming a subclass
        // changes the stored value.
        bundle.putString("scanStateName", getClass().getSimpleName());
        return bundle;
    }
}
