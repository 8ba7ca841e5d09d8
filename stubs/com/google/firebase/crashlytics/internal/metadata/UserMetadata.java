// Stand-in for Crashlytics' UserMetadata (Crashlytics is not served): b stores the rollout assignments, which nothing here writes to disk.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.ArrayList;
import java.util.List;

public class UserMetadata {
    public final List<Object> rolloutsState = new ArrayList<>();

    public static void b(UserMetadata metadata, List<?> rollouts) {
        metadata.rolloutsState.clear();
        metadata.rolloutsState.addAll(rollouts);
    }
}
