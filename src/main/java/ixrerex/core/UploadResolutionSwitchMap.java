/*
 * Ordinal lookup for UploadResolution filled at class load: DEBUG maps to 1, FHD to 2, UHD to 3,
 * and any other constant reads 0.
 */
package ixrerex.core;

import com.ixrerex.core.enums.UploadResolution;

public abstract class UploadResolutionSwitchMap {

    public static final int[] $SwitchMap$com$ixrerex$core$enums$UploadResolution = new int[UploadResolution.values().length];

    static {
        $SwitchMap$com$ixrerex$core$enums$UploadResolution[UploadResolution.DEBUG.ordinal()] = 1;
        $SwitchMap$com$ixrerex$core$enums$UploadResolution[UploadResolution.FHD.ordinal()] = 2;
        $SwitchMap$com$ixrerex$core$enums$UploadResolution[UploadResolution.UHD.ordinal()] = 3;
    }
}
