/*
 * Builds a table at class load from ScreenAngle ordinals to case numbers: PORTRAIT 1, LANDSCAPE 2,
 * INVERTED_PORTRAIT 3, INVERTED_LANDSCAPE 4, and any constant not listed 0.
 */
package ixrerex.core;

import com.ixrerex.commons.enums.ScreenAngle;

// Ordinal lookup table used by switch statements over ScreenAngle.
public abstract class ScreenAngleSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$commons$enums$ScreenAngle;

    static {
        int[] angles = new int[ScreenAngle.values().length];
        // A NoSuchFieldError for a constant missing at run time is swallowed, which leaves its
        // slot at 0 and the other entries intact.
        try {
            angles[ScreenAngle.PORTRAIT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            angles[ScreenAngle.LANDSCAPE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            angles[ScreenAngle.INVERTED_PORTRAIT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            angles[ScreenAngle.INVERTED_LANDSCAPE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$commons$enums$ScreenAngle = angles;
    }
}
