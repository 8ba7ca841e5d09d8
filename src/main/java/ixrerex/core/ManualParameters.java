/*
 * Carries a single takeImage flag as processor parameters, compared by value: two instances are
 * equal exactly when their flags match, and the hash follows the flag.
 */
package ixrerex.core;

import com.ixrerex.core.processor.ProcessorParameterInterface;

import androidx.camera.camera2.internal.D0_2;

public final class ManualParameters implements ProcessorParameterInterface {

    public final boolean takeImage;

    public ManualParameters(boolean takeImage) {
        this.takeImage = takeImage;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ManualParameters)) {
            return false;
        }
        return this.takeImage == ((ManualParameters) other).takeImage;
    }

    @Override
    public final int hashCode() {
        // Equal flags give equal hashes, consistent with equals.
        return Boolean.hashCode(this.takeImage);
    }

    @Override
    public final String toString() {
        return D0_2.t(new StringBuilder("ManualParameters(takeImage="), this.takeImage, ')');
    }
}
