/*
 * Builds two ordinal-to-case-number tables at class load, one for ScanMode and one for
 * IxrerexCredentialPart; constants not assigned below read 0.
 */
package ixrerex.core;

import com.ixrerex.core.data.ScanMode;
import com.ixrerex.sdk.enums.IxrerexCredentialPart;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class CredentialSwitchMaps {
    /**
     * IXREREX_LIVENESS maps to 1 and IXREREX_PREMIUM to 2.
     */
    public static final int[] $SwitchMap$com$ixrerex$core$data$ScanMode;
    /**
     * FRONT maps to 1, NFC 2, BACK 3, FACE 4 and DOCUMENT 5; for example, a switch over BACK reads
     * credentialParts[BACK.ordinal()] and jumps to case 3.
     */
    public static final int[] $SwitchMap$com$ixrerex$sdk$enums$IxrerexCredentialPart;

    static {
        int[] scanModes = new int[ScanMode.values().length];
        // A NoSuchFieldError for a missing constant is swallowed, so the remaining entries are
        // still set.
        try {
            scanModes[ScanMode.IXREREX_LIVENESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            scanModes[ScanMode.IXREREX_PREMIUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$core$data$ScanMode = scanModes;
        int[] credentialParts = new int[IxrerexCredentialPart.values().length];
        try {
            credentialParts[IxrerexCredentialPart.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            credentialParts[IxrerexCredentialPart.NFC.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            credentialParts[IxrerexCredentialPart.BACK.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            credentialParts[IxrerexCredentialPart.FACE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            credentialParts[IxrerexCredentialPart.DOCUMENT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexCredentialPart = credentialParts;
    }
}
