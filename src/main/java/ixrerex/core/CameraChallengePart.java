package ixrerex.core;

import com.ixrerex.core.model.StaticModel;
import com.ixrerex.core.models.CameraChallengePart$Companion;

/**
 * Immutable value model; equality and hashing cover all five fields.
 */
public final class CameraChallengePart implements StaticModel {

    public static final CameraChallengePart$Companion Companion = new CameraChallengePart$Companion(null);
    public final int min;
    public final int max;
    public final float setupThreshold;
    public final float coolDownThreshold;
    public final long holdStillTime;

    /**
     * Values are stored as given, with no range or ordering checks between min and max.
     */
    public CameraChallengePart(int min, int max, float setupThreshold, float coolDownThreshold, long holdStillTime) {
        this.min = min;
        this.max = max;
        this.setupThreshold = setupThreshold;
        this.coolDownThreshold = coolDownThreshold;
        this.holdStillTime = holdStillTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CameraChallengePart) {
                CameraChallengePart cameraChallengePart = (CameraChallengePart) obj;
                if (this.min != cameraChallengePart.min) {
                    return false;
                }
                if (this.max != cameraChallengePart.max) {
                    return false;
                }
                // Float.compare treats NaN as equal to NaN and 0.0f as unequal to -0.0f.
                if (Float.compare(this.setupThreshold, cameraChallengePart.setupThreshold) != 0) {
                    return false;
                }
                if (Float.compare(this.coolDownThreshold, cameraChallengePart.coolDownThreshold) != 0) {
                    return false;
                }
                return this.holdStillTime == cameraChallengePart.holdStillTime;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Field order matters: the hash starts from min's hash times 31 and ends by adding
        // holdStillTime's hash.
        int minHash = Integer.hashCode(this.min) * 31;
        int hash = androidx.camera.camera2.internal.D0_2.a(androidx.camera.camera2.internal.D0_2.a(HashCodes.combine(this.max, minHash, 31), this.setupThreshold, 31), this.coolDownThreshold, 31);
        return Long.hashCode(this.holdStillTime) + hash;
    }

    @Override
    public final String toString() {
        // Output begins "CameraChallengePart(min=" and lists the fields in declaration order.
        StringBuilder sb = new StringBuilder("CameraChallengePart(min=");
        sb.append(this.min);
        sb.append(", max=");
        sb.append(this.max);
        sb.append(", setupThreshold=");
        sb.append(this.setupThreshold);
        sb.append(", coolDownThreshold=");
        sb.append(this.coolDownThreshold);
        sb.append(", holdStillTime=");
        return A1.e_2.p(sb, this.holdStillTime, ')');
    }
}
