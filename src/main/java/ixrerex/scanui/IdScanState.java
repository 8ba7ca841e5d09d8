package ixrerex.scanui;

import com.ixrerex.defaultui.view.scan.scanstates.IDScanState$Companion;

public abstract class IdScanState extends ScanState {
    /**
     * The companion instance is created once, when the class loads.
     */
    public static final IDScanState$Companion companion2 = new IDScanState$Companion(null);
}
