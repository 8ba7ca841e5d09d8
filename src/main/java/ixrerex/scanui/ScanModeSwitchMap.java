package ixrerex.scanui;

import com.ixrerex.sdk.enums.IxrerexScanMode;

public abstract class ScanModeSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanMode;

    static {
        // BARCODE maps to 1, FACE_MANUAL to 2, IXREREX_LIVENESS to 3 and DOCFINDER to 4. Any other
        // mode reads 0, which is the default branch.
        int[] map = new int[IxrerexScanMode.values().length];
        try {
            map[IxrerexScanMode.BARCODE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexScanMode.FACE_MANUAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexScanMode.IXREREX_LIVENESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexScanMode.DOCFINDER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanMode = map;
    }
}
