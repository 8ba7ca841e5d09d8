/*
 * Switch table over ScanStep, filled at fixed ordinal positions instead of through named
 * constants.
 */
package ixrerex.scanui;

public abstract class ScanStateSwitchMapA {
    public static final int[] $SwitchMap$ixrerex$dui$ScanStep;

    static {
        // Ordinal 10 reads 1, 1 reads 2, 7 reads 3, 14 reads 4, 12 reads 5, and every other
        // ordinal reads 0. The class loads only if ScanStep has at least 15 constants, because
        // these clauses catch only NoSuchFieldError.
        int[] map = new int[ScanStep.values().length];
        try {
            map[10] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[14] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[12] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ixrerex$dui$ScanStep = map;
    }
}
