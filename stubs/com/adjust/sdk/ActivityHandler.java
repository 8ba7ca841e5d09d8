// Stand-in for the Adjust SDK's ActivityHandler (the Adjust SDK and its servers are not served): g (start with a configuration) and U (a third-party sharing choice) send nothing.
package com.adjust.sdk;

public class ActivityHandler {
    public static void g(ActivityHandler handler, AdjustConfig config) {
    }

    public static void U(AdjustThirdPartySharing sharing, ActivityHandler handler) {
    }
}
