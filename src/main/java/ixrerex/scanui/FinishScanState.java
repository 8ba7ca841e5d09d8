/*
 * Final scan state that records whether success should be shown, writes that flag into a Bundle
 * and compares instances by that flag alone.
 */
package ixrerex.scanui;

import android.os.Bundle;

public final class FinishScanState extends ScanState {
    public final boolean showSuccess;

    public FinishScanState(final boolean showSuccess) {
        this.showSuccess = showSuccess;
    }

    @Override
    public final Bundle toBundle() {
        final Bundle bundle = super.toBundle();
        // Adds the flag to the bundle the superclass builds, so any keys set there stay alongside
        // scanStateShowSuccess.
        bundle.putBoolean("scanStateShowSuccess", this.showSuccess);
        return bundle;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof FinishScanState)) {
            return false;
        }
        final FinishScanState finishScanState = (FinishScanState) o;
        // Two instances with the same flag are equal, which matches hashCode, since it also uses
        // only showSuccess.
        return this.showSuccess == finishScanState.showSuccess;
    }

    @Override
    public int hashCode() {
        return Boolean.hashCode(this.showSuccess);
    }

    @Override
    public String toString() {
        return "Finish(showSuccess=" + this.showSuccess + ')';
    }
}
