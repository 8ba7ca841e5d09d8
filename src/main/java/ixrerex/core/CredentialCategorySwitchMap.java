/*
 * Two lookup tables, one for ScanMode and one for IxrerexCredentialCategory, that turn enum
 * ordinals into small case numbers and are filled once when the class initializes.
 */
package ixrerex.core;

import com.ixrerex.core.data.ScanMode;
import com.ixrerex.sdk.credentials.IxrerexCredentialCategory;

public abstract class CredentialCategorySwitchMap {

    /**
     * Each array has one slot per enum constant. Constants not assigned below, such as
     * ScanMode.MANUAL, read 0, so a switch over this table falls to its default for them.
     */
    public static final int[] $SwitchMap$com$ixrerex$core$data$ScanMode = new int[ScanMode.values().length];
    public static final int[] $SwitchMap$com$ixrerex$sdk$credentials$IxrerexCredentialCategory = new int[IxrerexCredentialCategory.values().length];

    static {
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.FACE_MANUAL.ordinal()] = 1;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.IXREREX_LIVENESS.ordinal()] = 2;
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.IXREREX_PREMIUM.ordinal()] = 3;
        $SwitchMap$com$ixrerex$sdk$credentials$IxrerexCredentialCategory[IxrerexCredentialCategory.ID.ordinal()] = 1;
        $SwitchMap$com$ixrerex$sdk$credentials$IxrerexCredentialCategory[IxrerexCredentialCategory.FACE.ordinal()] = 2;
        $SwitchMap$com$ixrerex$sdk$credentials$IxrerexCredentialCategory[IxrerexCredentialCategory.DOCUMENT.ordinal()] = 3;
    }
}
