/*
 * Builds two tables once, at class load, that turn an enum constant's ordinal into a small case
 * number. Each array is sized to the enum's constant count at run time, and any constant not named
 * here keeps the default 0.
 */
package ixrerex.core;

import com.ixrerex.commons.camera.ExposureLevel;
import com.ixrerex.commons.camera.WhiteBalance;

// Ordinal lookup tables used by switch statements over these enums.
public abstract class CameraSettingsSwitchMaps {
    /**
     * Index with ExposureLevel.ordinal(): AUTO gives 1, DEFAULT 2, UNDER_EXPOSED 3, OVER_EXPOSED
     * 4, and any other constant 0.
     */
    public static final int[] $SwitchMap$com$ixrerex$commons$camera$ExposureLevel;
    /**
     * Index with WhiteBalance.ordinal(): values run from 1 for AUTO to 8 for BLUE_RED in the order
     * assigned below, and others read 0.
     */
    public static final int[] $SwitchMap$com$ixrerex$commons$camera$WhiteBalance;

    static {
        int[] exposureLevels = new int[ExposureLevel.values().length];
        // Each assignment sits in its own try, so a constant absent from the enum at run time
        // raises a NoSuchFieldError that is swallowed, and the other entries are still filled.
        try {
            exposureLevels[ExposureLevel.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            exposureLevels[ExposureLevel.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            exposureLevels[ExposureLevel.UNDER_EXPOSED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            exposureLevels[ExposureLevel.OVER_EXPOSED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$commons$camera$ExposureLevel = exposureLevels;
        int[] whiteBalances = new int[WhiteBalance.values().length];
        try {
            whiteBalances[WhiteBalance.AUTO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.DEFAULT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.RED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.RED_GREEN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.GREEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.GREEN_BLUE.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.BLUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            whiteBalances[WhiteBalance.BLUE_RED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$commons$camera$WhiteBalance = whiteBalances;
    }
}
