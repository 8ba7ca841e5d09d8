/*
 * Immutable, serializable record of one sensor reading, made of a time offset and three float
 * values, with component accessors, value-based equality, a matching hash and a readable string
 * form.
 */
package ixrerex.core;

import java.io.Serializable;

public final class SensorData implements Serializable {

    public final long timeDelta;

    public final float sensorValue0;

    public final float sensorValue1;

    public final float sensorValue2;

    public SensorData(long timeDelta, float sensorValue0, float sensorValue1, float sensorValue2) {
        this.timeDelta = timeDelta;
        this.sensorValue0 = sensorValue0;
        this.sensorValue1 = sensorValue1;
        this.sensorValue2 = sensorValue2;
    }

    /**
     * component1 to component4 return the fields in constructor order.
     */
    public final long component1() { return this.timeDelta; }

    public final float component2() { return this.sensorValue0; }

    public final float component3() { return this.sensorValue1; }

    public final float component4() { return this.sensorValue2; }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SensorData) {
                SensorData sensorData = (SensorData) obj;
                if (this.timeDelta != sensorData.timeDelta) {
                    return false;
                }
                // Float.compare is used instead of ==, so two NaN values count as equal and 0.0f
                // differs from -0.0f, which keeps equals consistent with Float.hashCode.
                if (Float.compare(this.sensorValue0, sensorData.sensorValue0) != 0) {
                    return false;
                }
                if (Float.compare(this.sensorValue1, sensorData.sensorValue1) != 0) {
                    return false;
                }
                return Float.compare(this.sensorValue2, sensorData.sensorValue2) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the 31-multiplier scheme over all four fields in field order, and int overflow
        // simply wraps. Example: timeDelta 1 with three zero floats gives ((1*31+0)*31+0)*31+0 =
        // 29791.
        int hash = ((Long.hashCode(this.timeDelta) * 31 + Float.hashCode(this.sensorValue0)) * 31 + Float.hashCode(this.sensorValue1)) * 31;
        return Float.hashCode(this.sensorValue2) + hash;
    }

    @Override
    public final String toString() {
        // Produces, for example, SensorData(timeDelta=5, sensorValue0=1.0, sensorValue1=0.0,
        // sensorValue2=-2.5).
        StringBuilder sb = new StringBuilder("SensorData(timeDelta=");
        sb.append(this.timeDelta);
        sb.append(", sensorValue0=");
        sb.append(this.sensorValue0);
        sb.append(", sensorValue1=");
        sb.append(this.sensorValue1);
        sb.append(", sensorValue2=");
        sb.append(this.sensorValue2);
        sb.append(')');
        return sb.toString();
    }
}
