/*
 * Switch table over ScanStep that gives nearly every ordinal its own case number, filled at fixed
 * ordinal positions.
 */
package ixrerex.scanui;

public abstract class ScanStateSwitchMapB {
    public static final int[] $SwitchMap$ixrerex$dui$ScanStep;

    static {
        // The cases mostly follow ordinal order, with exceptions. Ordinal 0 reads 1, ordinals 2 to
        // 6 read 2 to 6, ordinal 8 reads 7, 9 reads 8, 7 reads 9 and 10 reads 10. Ordinal 1 reads
        // 11, ordinals 11 to 15 read 12 to 16, 17 reads 17 and 16 reads 18.
        int[] map = new int[ScanStep.values().length];
        // Indices go up to 17, so ScanStep needs at least 18 constants; an out-of-range store
        // throws, and these clauses catch only NoSuchFieldError. Any ordinal above 17 reads 0.
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[4] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[5] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[6] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[8] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[9] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[7] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[10] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[1] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[11] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[12] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[13] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[14] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[15] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[17] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ScanStep start = ScanStep.START;
            map[16] = 18;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$ixrerex$dui$ScanStep = map;
    }
}
