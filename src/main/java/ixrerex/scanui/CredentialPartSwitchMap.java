/*
 * Gives each IxrerexCredentialPart ordinal a switch case number, numbering FRONT through NFC from
 * 1 to 7 in the order listed.
 */
package ixrerex.scanui;

import com.ixrerex.sdk.enums.IxrerexCredentialPart;

public abstract class CredentialPartSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$sdk$enums$IxrerexCredentialPart;

    static {
        // The array is sized to all constants, so a part with no entry reads 0, the default
        // branch; for example FACE reads 5 and MULTIPART reads 6.
        int[] map = new int[IxrerexCredentialPart.values().length];
        // Each assignment has its own try, so a constant missing at run time leaves only its slot
        // at 0 and the other slots still get filled.
        try {
            map[IxrerexCredentialPart.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.DOCUMENT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.DIGITAL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.FACE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.MULTIPART.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[IxrerexCredentialPart.NFC.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$sdk$enums$IxrerexCredentialPart = map;
    }
}
