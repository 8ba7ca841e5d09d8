// Stand-in for Crashlytics' UserMetadata (Crashlytics is not served): b takes the rollout assignments, which nothing here stores.
package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;

public class UserMetadata {
    public static void b(UserMetadata metadata, List<?> rollouts) {
    }
}
