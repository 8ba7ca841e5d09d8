// Stand-in for an R8-renamed identity-SDK liveness class (ixrerex.liveness.n_2; no file of the tree holds it or its sensor and no-argument lambdas, and nothing here builds their kinds): each refuses the call.
package ixrerex.liveness;

import android.hardware.SensorEvent;

public final class n_2 {
    public static Object a(n_2 target) {
        throw new UnsupportedOperationException("n_2.a");
    }

    public static Object a(n_2 target, SensorEvent event) {
        throw new UnsupportedOperationException("n_2.a");
    }
}
