// Stand-in for the Optimove SDK's in-app messaging (vendor SDK, not served): a is a task it queues; no in-app messages are kept here.
package com.optimove.android.optimobile;

public final class OptimoveInApp {
    private OptimoveInApp() {
    }

    public static void a() {
    }
}
