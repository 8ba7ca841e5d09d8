// Stand-in for the Adjust SDK's ActivityHandler (the Adjust SDK and its servers are not served): g starts it with a configuration, U queues a third-party sharing choice; nothing is sent.
package com.adjust.sdk;

import java.util.ArrayList;
import java.util.List;

public class ActivityHandler {
    public AdjustConfig config;
    public final List<AdjustThirdPartySharing> thirdPartySharings = new ArrayList<>();

    public static void g(ActivityHandler handler, AdjustConfig config) {
        handler.config = config;
    }

    public static void U(AdjustThirdPartySharing sharing, ActivityHandler handler) {
        handler.thirdPartySharings.add(sharing);
    }
}
