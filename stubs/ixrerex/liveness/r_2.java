// Stand-in for an R8-renamed identity-SDK liveness class (ixrerex.liveness.r_2; no file of the tree holds it or its run-handler and no-argument lambdas, and nothing here builds their kinds): each refuses the call.
package ixrerex.liveness;

import com.ixrerex.liveness.LivenessUX;

public final class r_2 {
    public static Object a(r_2 target) {
        throw new UnsupportedOperationException("r_2.a");
    }

    public static Object a(LivenessUX.RunHandler handler, Throwable error) {
        throw new UnsupportedOperationException("r_2.a");
    }
}
