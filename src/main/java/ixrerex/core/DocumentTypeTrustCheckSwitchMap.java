/*
 * Builds a table at class load over IxrerexDigitalDocumentType ordinals in which only TRUST_CHECK
 * reads 1 and every other constant reads 0, so a switch using it can tell only that one case
 * apart.
 */
package ixrerex.core;

import com.ixrerex.sdk.document.IxrerexDigitalDocumentType;

// Ordinal lookup table used by switch statements over IxrerexDigitalDocumentType.
public abstract class DocumentTypeTrustCheckSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType;

    static {
        int[] documentTypes = new int[IxrerexDigitalDocumentType.values().length];
        try {
            documentTypes[IxrerexDigitalDocumentType.TRUST_CHECK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType = documentTypes;
    }
}
