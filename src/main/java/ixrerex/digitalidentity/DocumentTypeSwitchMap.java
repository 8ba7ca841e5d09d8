/*
 * Maps IxrerexDigitalDocumentType ordinals to switch case numbers: EIDAS reads 1, TRUST_CHECK
 * reads 2, and any other type reads 0.
 */
package ixrerex.digitalidentity;

import com.ixrerex.sdk.document.IxrerexDigitalDocumentType;

public abstract class DocumentTypeSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType;

    static {
        int[] map = new int[IxrerexDigitalDocumentType.values().length];
        // Each entry has its own try, so a constant that is absent at run time leaves only its own
        // slot at 0.
        try {
            map[IxrerexDigitalDocumentType.EIDAS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexDigitalDocumentType.TRUST_CHECK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$document$IxrerexDigitalDocumentType = map;
    }
}
