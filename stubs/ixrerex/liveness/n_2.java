// Stand-in for an R8-renamed identity-SDK liveness class (ixrerex.liveness.n_2; no file of the tree holds it or its sensor lambda, and nothing here builds that kind): a refuses the call.
package ixrerex.liveness;

import android.hardware.SensorEvent;

public final class n_2 {
    public static Object a(n_2 target, SensorEvent event) {
        throw new UnsupportedOperationException("n_2.a");
    }
}
