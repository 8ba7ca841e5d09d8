/*
 * Builds a table at class load from IxrerexDigitalDocumentType ordinals to case numbers:
 * TRUST_CHECK reads 1, EIDAS reads 2, and any other constant reads 0.
 */
package ixrerex.core;

import com.ixrerex.sdk.document.IxrerexDigitalDocumentType;

// Ordinal lookup table used by switch statements over IxrerexDigitalDocumentType.
public abstract class DigitalDocumentTypeSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType;

    static {
        int[] documentTypes = new int[IxrerexDigitalDocumentType.values().length];
        // A constant missing at run time throws NoSuchFieldError, which is swallowed so that the
        // next entry is still set.
        try {
            documentTypes[IxrerexDigitalDocumentType.TRUST_CHECK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            documentTypes[IxrerexDigitalDocumentType.EIDAS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType = documentTypes;
    }
}
