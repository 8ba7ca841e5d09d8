/*
 * Ordinal lookup for ScanMode in which only FACE_MANUAL maps to 1 and every other mode reads 0.
 */
package ixrerex.core;

import com.ixrerex.core.data.ScanMode;

public abstract class ScanModeSwitchMap {

    public static final int[] $SwitchMap$com$ixrerex$core$data$ScanMode = new int[ScanMode.values().length];

    static {
        $SwitchMap$com$ixrerex$core$data$ScanMode[ScanMode.FACE_MANUAL.ordinal()] = 1;
    }
}
