/*
 * Two ordinal lookup tables filled at class load. One numbers nine ScanMode constants 1 to 9 and
 * the other numbers three IxrerexScanStep constants 1 to 3, so code can switch on these small
 * numbers instead of the enum values.
 */
package ixrerex.core;

import com.ixrerex.core.data.ScanMode;
import com.ixrerex.sdk.enums.IxrerexScanStep;

public abstract class ScanModeScanStepSwitchMap {

    /**
     * Sized by the enum's constant count; any constant not assigned below keeps the default 0.
     */
    public static final int[] $SwitchMap$com$ixrerex$core$data$ScanMode = new int[ScanMode.values().length];
    public static final int[] $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanStep = new int[IxrerexScanStep.values().length];

    static {
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.PDF417.ordinal()] = 1;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.DOCFINDER.ordinal()] = 2;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.FACE_MANUAL.ordinal()] = 3;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.IXREREX_LIVENESS.ordinal()] = 4;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.IXREREX_PREMIUM.ordinal()] = 5;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.MANUAL.ordinal()] = 6;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.NFC.ordinal()] = 7;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.FILE.ordinal()] = 8;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.WEB.ordinal()] = 9;
        // Case numbers restart at 1 for the scan-step table, independent of the ScanMode
        // numbering.
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanStep[IxrerexScanStep.IMAGE_TAKEN.ordinal()] = 1;
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanStep[IxrerexScanStep.NEXT_PART.ordinal()] = 2;
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexScanStep[IxrerexScanStep.CAN_FINISH.ordinal()] = 3;
    }
}
