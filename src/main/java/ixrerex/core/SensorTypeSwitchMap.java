/*
 * Builds a table at class load from SensorType ordinals to case numbers: ACCELEROMETER 1, GRAVITY
 * 2, GYROSCOPE 3, LIGHT 4, LINEAR_ACCELEROMETER 5; any other constant reads 0.
 */
package ixrerex.core;

import com.ixrerex.core.sensors.SensorType;

// Ordinal lookup table used by switch statements over SensorType.
public abstract class SensorTypeSwitchMap {
    public static final int[] $SwitchMap$com$ixrerex$core$sensors$SensorType;

    static {
        int[] sensorTypes = new int[SensorType.values().length];
        // Each entry has its own try, so a constant missing at run time throws a NoSuchFieldError
        // that is swallowed without stopping the rest.
        try {
            sensorTypes[SensorType.ACCELEROMETER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            sensorTypes[SensorType.GRAVITY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            sensorTypes[SensorType.GYROSCOPE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            sensorTypes[SensorType.LIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            sensorTypes[SensorType.LINEAR_ACCELEROMETER.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$ixrerex$core$sensors$SensorType = sensorTypes;
    }
}
