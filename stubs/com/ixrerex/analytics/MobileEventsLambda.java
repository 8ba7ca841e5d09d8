// Stand-in for the stack-frame lambda of the identity SDK's MobileEvents (MobileEvents.a; the tree's MobileEvents holds no such lambda, and nothing here builds that kind): a refuses the call.
package com.ixrerex.analytics;

public final class MobileEventsLambda {
    public static Object a(StackTraceElement frame) {
        throw new UnsupportedOperationException("MobileEvents.a");
    }
}
